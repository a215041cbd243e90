/*
 * Holds the integer ids of string resources as static final int constants in the same Android
 * resource id layout as the view ids: package byte 0x7f, a type byte, then a 16-bit entry. Values
 * run from 2131230720 (0x7f080000, remote_call_failed) to 2131230971 (0x7f0800fb). Every field
 * here therefore has type byte 0x08, and none can equal a view id, whose type byte is 0x0a. With
 * no methods and no mutable state, nothing depends on call order.
 */
package com.pelvodex.paymentcenter.ui;

/**
 * Every field is a compile-time constant that javac inlines into each class that reads it.
 * Renumbering a string here leaves already compiled readers with the old value until they are
 * rebuilt.
 */
public final class R$string {
	/**
	 * Uppercase names sort first in this ASCII-ordered list, so Cancel (2131230724, 0x7f080004)
	 * precedes Ensure even though Ensure's value, 2131230723, is one lower.
	 */
	public static final int Cancel = 2131230724;
	public static final int Ensure = 2131230723;
	/**
	 * alix_confirm_install (2131230722) is one above confirm_install_hint and one below Ensure.
	 * Entries 0x00 to 0x04 are therefore remote_call_failed, confirm_install_hint,
	 * alix_confirm_install, Ensure and Cancel, in that value order.
	 */
	public static final int alix_confirm_install = 2131230722;
	public static final int check_sign_failed = 2131230725;
	public static final int confirm_install_hint = 2131230721;
	public static final int confirm_order = 2131230825;
	/**
	 * input_card_sn and input_card_pwd are 2131230748 and 2131230749, followed directly by
	 * str_save_sn (2131230750) and str_save_password (2131230751). In each pair the sn entry has
	 * the lower value, although it sorts after pwd or password in this list.
	 */
	public static final int input_card_pwd = 2131230749;
	public static final int input_card_sn = 2131230748;
	public static final int order_id_title = 2131230744;
	/**
	 * The five pay_..._content ids fill 2131230738 to 2131230742 as alix, yeepay, weipai, mo9 and
	 * 19pay, so offsets 0 to 4 from pay_alix_content reach them in that value order, not in list
	 * order.
	 */
	public static final int pay_19pay_content = 2131230742;
	public static final int pay_alix_content = 2131230738;
	public static final int pay_choice = 2131230727;
	public static final int pay_confirm_account_cancel_pay = 2131230735;
	public static final int pay_confirm_alipay = 2131230728;
	public static final int pay_confirm_prepaid_card = 2131230732;
	public static final int pay_confirm_prepaid_card_price_choice = 2131230734;
	public static final int pay_confirm_prepaid_money = 2131230733;
	public static final int pay_confirm_unionpay = 2131230729;
	public static final int pay_confirm_unionpay_creadit_card = 2131230730;
	public static final int pay_confirm_unionpay_savings_Card = 2131230731;
	public static final int pay_goto_alipay = 2131230736;
	public static final int pay_goto_pay = 2131230737;
	public static final int pay_mo9_content = 2131230741;
	public static final int pay_money_title = 2131230745;
	/**
	 * The pay_order_ ids form the unbroken run 2131230826 to 2131230833 in the value order info,
	 * no, productname, productprice, moneyunit, tradetime, trddedesc, trade, which differs from
	 * their listed order. confirm_order (2131230825) sits just before the run.
	 */
	public static final int pay_order_info = 2131230826;
	public static final int pay_order_moneyunit = 2131230830;
	public static final int pay_order_no = 2131230827;
	public static final int pay_order_productname = 2131230828;
	public static final int pay_order_productprice = 2131230829;
	public static final int pay_order_trade = 2131230833;
	public static final int pay_order_tradetime = 2131230831;
	public static final int pay_order_trddedesc = 2131230832;
	public static final int pay_submit = 2131230743;
	public static final int pay_title = 2131230726;
	public static final int pay_weipai_content = 2131230740;
	public static final int pay_yeepay_content = 2131230739;
	public static final int paycenter_about_us_item_content = 2131230946;
	public static final int paycenter_about_us_item_title = 2131230945;
	public static final int paycenter_bind_num_tip = 2131230947;
	public static final int paycenter_bind_phone_dialog_cancel = 2131230953;
	public static final int paycenter_bind_phone_dialog_ok = 2131230954;
	public static final int paycenter_bind_phone_dialog_tip = 2131230951;
	public static final int paycenter_bind_phone_dialog_title = 2131230952;
	/**
	 * paycenter_bind_phone_tip1 to tip3 are consecutive, 2131230948 to 2131230950, so tip1 + n
	 * gives tip n + 1 for n from 0 to 2. The next value, 2131230951, is
	 * paycenter_bind_phone_dialog_tip.
	 */
	public static final int paycenter_bind_phone_tip1 = 2131230948;
	public static final int paycenter_bind_phone_tip2 = 2131230949;
	public static final int paycenter_bind_phone_tip3 = 2131230950;
	public static final int paycenter_bind_phone_valid_dialog_msg = 2131230956;
	public static final int paycenter_bind_phone_valid_dialog_title = 2131230955;
	public static final int paycenter_bind_phone_valid_tip = 2131230957;
	public static final int paycenter_down_tip = 2131230964;
	public static final int paycenter_faqs_cancel = 2131230961;
	public static final int paycenter_faqs_dial_service = 2131230960;
	public static final int paycenter_faqs_ok = 2131230962;
	public static final int paycenter_faqs_tip = 2131230963;
	/**
	 * paycenter_foot_game_center (2131230943), paycenter_foot_faqs (2131230944) and the about_us
	 * item title and content (2131230945, 2131230946) are consecutive. The bind ids continue from
	 * 2131230947 with paycenter_bind_num_tip.
	 */
	public static final int paycenter_foot_faqs = 2131230944;
	public static final int paycenter_foot_game_center = 2131230943;
	/**
	 * paycenter_header_week (2131230958) is one below paycenter_header_month (2131230959), the
	 * reverse of their listed order.
	 */
	public static final int paycenter_header_month = 2131230959;
	public static final int paycenter_header_week = 2131230958;
	public static final int paycenter_mail_dialog_account = 2131230970;
	public static final int paycenter_mail_dialog_content = 2131230969;
	/**
	 * paycenter_mail_dialog_pwd holds the highest string id here, 2131230971 (0x7f0800fb), entry
	 * 251 of type 0x08.
	 */
	public static final int paycenter_mail_dialog_pwd = 2131230971;
	public static final int paycenter_mail_dialog_send = 2131230967;
	public static final int paycenter_mail_dialog_subject = 2131230968;
	public static final int paycenter_mail_dialog_tip = 2131230966;
	public static final int paycenter_mail_dialog_title = 2131230965;
	public static final int payeco = 2131230835;
	public static final int payeco_amount = 2131230851;
	public static final int payeco_app_name = 2131230834;
	public static final int payeco_back = 2131230919;
	public static final int payeco_back_merchant = 2131230856;
	public static final int payeco_cancel = 2131230866;
	public static final int payeco_cardType_tip = 2131230924;
	public static final int payeco_changeCard = 2131230923;
	public static final int payeco_close = 2131230916;
	public static final int payeco_close_line = 2131230917;
	public static final int payeco_commint_pay = 2131230867;
	public static final int payeco_confirm = 2131230865;
	public static final int payeco_confirm_pay = 2131230868;
	public static final int payeco_cpq_tips = 2131230922;
	/**
	 * The payeco_error_ ids take 2131230838 to 2131230843 in the value order pan, pin, cvn2,
	 * mobliemac, riskcontrol, idNum. payeco_error_http_unknow_error stands apart at 2131230864.
	 */
	public static final int payeco_error_cvn2 = 2131230840;
	public static final int payeco_error_http_unknow_error = 2131230864;
	public static final int payeco_error_idNum = 2131230843;
	public static final int payeco_error_mobliemac = 2131230841;
	public static final int payeco_error_pan = 2131230838;
	public static final int payeco_error_pin = 2131230839;
	public static final int payeco_error_riskcontrol = 2131230842;
	public static final int payeco_exit_app_msg = 2131230913;
	public static final int payeco_exit_pay = 2131230857;
	public static final int payeco_get_mobilemac_fail = 2131230915;
	public static final int payeco_get_photo_fail = 2131230897;
	/**
	 * The payeco_keyboard ids run from 2131230903 (payeco_keyboard) to 2131230912
	 * (payeco_keyboard_pre) without a gap, but not in list order. By the last three digits, tips
	 * is 904, digital 905, character 906, symbol 907, confirm 908, delete 909, edit_hint 910 and
	 * next 911.
	 */
	public static final int payeco_keyboard = 2131230903;
	public static final int payeco_keyboard_character = 2131230906;
	public static final int payeco_keyboard_confirm = 2131230908;
	public static final int payeco_keyboard_delete = 2131230909;
	public static final int payeco_keyboard_digital = 2131230905;
	public static final int payeco_keyboard_edit_hint = 2131230910;
	public static final int payeco_keyboard_next = 2131230911;
	public static final int payeco_keyboard_pre = 2131230912;
	public static final int payeco_keyboard_symbol = 2131230907;
	public static final int payeco_keyboard_tips = 2131230904;
	public static final int payeco_loading = 2131230836;
	public static final int payeco_networkError = 2131230845;
	public static final int payeco_next = 2131230918;
	public static final int payeco_no_sdcard = 2131230914;
	public static final int payeco_open_cpq = 2131230920;
	public static final int payeco_order_detail = 2131230847;
	public static final int payeco_order_detail_description = 2131230849;
	public static final int payeco_order_detail_merchantName = 2131230853;
	public static final int payeco_order_detail_orderAmt = 2131230850;
	public static final int payeco_order_detail_orderId = 2131230848;
	public static final int payeco_order_detail_orderState = 2131230852;
	public static final int payeco_order_detail_orderTime = 2131230854;
	public static final int payeco_panType_credit = 2131230871;
	public static final int payeco_panType_debit = 2131230870;
	public static final int payeco_pay_address = 2131230893;
	public static final int payeco_pay_bank_address = 2131230887;
	public static final int payeco_pay_benifitName = 2131230891;
	public static final int payeco_pay_bindMobileNum = 2131230899;
	public static final int payeco_pay_credit_info = 2131230881;
	public static final int payeco_pay_cvn2 = 2131230879;
	public static final int payeco_pay_cvn2_hint = 2131230880;
	public static final int payeco_pay_detail = 2131230855;
	public static final int payeco_pay_idNum = 2131230886;
	public static final int payeco_pay_idType = 2131230884;
	public static final int payeco_pay_idcard_photo = 2131230896;
	public static final int payeco_pay_idtype_prompt = 2131230885;
	public static final int payeco_pay_mobileMac = 2131230901;
	public static final int payeco_pay_mobileNum_hint = 2131230900;
	public static final int payeco_pay_oldpan = 2131230874;
	public static final int payeco_pay_pan = 2131230873;
	public static final int payeco_pay_panType = 2131230869;
	public static final int payeco_pay_pan_hint = 2131230875;
	public static final int payeco_pay_photoDesc = 2131230892;
	public static final int payeco_pay_pin = 2131230876;
	public static final int payeco_pay_pin_hint = 2131230877;
	public static final int payeco_pay_regetmobliemac = 2131230902;
	public static final int payeco_pay_result_title = 2131230890;
	public static final int payeco_pay_state = 2131230859;
	public static final int payeco_pay_state_fail = 2131230862;
	public static final int payeco_pay_state_success = 2131230861;
	public static final int payeco_pay_state_unupdate = 2131230863;
	public static final int payeco_pay_username = 2131230883;
	public static final int payeco_pay_validate = 2131230878;
	public static final int payeco_pay_yixiantong = 2131230894;
	public static final int payeco_payfail_desc = 2131230860;
	public static final int payeco_plugin_free_auth = 2131230932;
	public static final int payeco_plugin_pay_cancel = 2131230927;
	public static final int payeco_plugin_pay_exception = 2131230929;
	public static final int payeco_plugin_pay_fail = 2131230926;
	public static final int payeco_plugin_pay_success = 2131230925;
	public static final int payeco_plugin_pay_wait_manualrisk = 2131230928;
	/**
	 * payeco_plugin_step_1 and _2 are 2131230930 and 2131230931, but _3 is 2131230933 because
	 * payeco_plugin_free_auth holds 2131230932. step_1 + 2 therefore lands on free_auth, not on
	 * step_3.
	 */
	public static final int payeco_plugin_step_1 = 2131230930;
	public static final int payeco_plugin_step_2 = 2131230931;
	public static final int payeco_plugin_step_3 = 2131230933;
	public static final int payeco_prompt = 2131230844;
	public static final int payeco_re_toPay = 2131230858;
	public static final int payeco_read_cpq_protocol = 2131230921;
	public static final int payeco_scale_picture = 2131230898;
	public static final int payeco_select_city = 2131230889;
	public static final int payeco_select_province = 2131230888;
	public static final int payeco_submiting = 2131230837;
	public static final int payeco_support_bank = 2131230846;
	public static final int payeco_takepickture_tips = 2131230895;
	public static final int payeco_usecqp_tips = 2131230872;
	public static final int payeco_validate_cvn2_detail = 2131230882;
	public static final int remote_call_failed = 2131230720;
	public static final int select_card_money = 2131230747;
	public static final int select_card_type = 2131230746;
	/**
	 * str_pay_submit, str_pay_submit_success, str_pay_success_notice and str_19pay_remind take
	 * 2131230752 to 2131230755 in that order. str_19pay_remind sorts first in the list only
	 * because digits precede letters in ASCII.
	 */
	public static final int str_19pay_remind = 2131230755;
	public static final int str_pay_submit = 2131230752;
	public static final int str_pay_submit_success = 2131230753;
	public static final int str_pay_success_notice = 2131230754;
	public static final int str_paycenter_account_exit_email = 2131230822;
	/**
	 * str_paycenter_account_exit_reason_1 to _4 are consecutive (2131230818 to 2131230821), so
	 * reason_1 + 3 is reason_4, unlike the ck_cancel_reason_ view ids, which step by 3. The next
	 * value, 2131230822, is str_paycenter_account_exit_email.
	 */
	public static final int str_paycenter_account_exit_reason_1 = 2131230818;
	public static final int str_paycenter_account_exit_reason_2 = 2131230819;
	public static final int str_paycenter_account_exit_reason_3 = 2131230820;
	public static final int str_paycenter_account_exit_reason_4 = 2131230821;
	public static final int str_paycenter_accoutn_name = 2131230815;
	public static final int str_paycenter_bind_remind = 2131230799;
	public static final int str_paycenter_center_about_us = 2131230783;
	public static final int str_paycenter_center_account_setting = 2131230781;
	public static final int str_paycenter_center_changeaccount = 2131230787;
	public static final int str_paycenter_center_charge_record = 2131230777;
	public static final int str_paycenter_center_chargeingot = 2131230775;
	public static final int str_paycenter_center_good_game = 2131230782;
	public static final int str_paycenter_center_loginout = 2131230784;
	public static final int str_paycenter_center_modifyinfo = 2131230776;
	public static final int str_paycenter_center_myingot = 2131230774;
	public static final int str_paycenter_center_nowingot = 2131230788;
	public static final int str_paycenter_center_pay_record = 2131230778;
	public static final int str_paycenter_center_saving_setting = 2131230780;
	public static final int str_paycenter_center_update_pass = 2131230779;
	public static final int str_paycenter_compelete_title = 2131230789;
	public static final int str_paycenter_complete_baomi = 2131230795;
	public static final int str_paycenter_complete_findaccount = 2131230797;
	public static final int str_paycenter_complete_info = 2131230790;
	public static final int str_paycenter_complete_newpass = 2131230792;
	public static final int str_paycenter_complete_oldpass = 2131230791;
	public static final int str_paycenter_complete_phone = 2131230793;
	public static final int str_paycenter_complete_remind = 2131230798;
	public static final int str_paycenter_complete_save = 2131230794;
	public static final int str_paycenter_complete_upate_onetime = 2131230796;
	public static final int str_paycenter_contact = 2131230824;
	public static final int str_paycenter_credit_card = 2131230812;
	public static final int str_paycenter_email = 2131230823;
	public static final int str_paycenter_game_name = 2131230814;
	public static final int str_paycenter_input_pay_pass = 2131230811;
	public static final int str_paycenter_login_account = 2131230758;
	public static final int str_paycenter_login_autoregist = 2131230766;
	public static final int str_paycenter_login_exit = 2131230760;
	public static final int str_paycenter_login_findpass = 2131230767;
	public static final int str_paycenter_login_login = 2131230765;
	public static final int str_paycenter_login_name = 2131230761;
	public static final int str_paycenter_login_pass = 2131230762;
	public static final int str_paycenter_login_regist = 2131230763;
	public static final int str_paycenter_login_regist_my = 2131230764;
	public static final int str_paycenter_login_title = 2131230759;
	public static final int str_paycenter_login_welcome = 2131230757;
	public static final int str_paycenter_mayi_coin_balance = 2131230806;
	public static final int str_paycenter_mayi_coin_balance_now = 2131230807;
	public static final int str_paycenter_mayi_coin_card_charge = 2131230808;
	public static final int str_paycenter_mayi_coin_card_hint = 2131230809;
	public static final int str_paycenter_mayi_coin_charge = 2131230810;
	public static final int str_paycenter_pay_price = 2131230816;
	/**
	 * The prepaid card strings run from 2131230801 to 2131230805 as type, type_choice, value,
	 * number and pass. Value order and name order differ: number sorts first here but is
	 * 2131230804.
	 */
	public static final int str_paycenter_prepaid_card_number = 2131230804;
	public static final int str_paycenter_prepaid_card_pass = 2131230805;
	public static final int str_paycenter_prepaid_card_type = 2131230801;
	public static final int str_paycenter_prepaid_card_type_choice = 2131230802;
	public static final int str_paycenter_prepaid_card_value = 2131230803;
	public static final int str_paycenter_product_name = 2131230817;
	public static final int str_paycenter_regist_password = 2131230769;
	public static final int str_paycenter_regist_password_limit = 2131230771;
	public static final int str_paycenter_regist_username = 2131230768;
	public static final int str_paycenter_regist_username_limit = 2131230770;
	public static final int str_paycenter_saving_card = 2131230813;
	public static final int str_paycenter_update_dialog = 2131230800;
	public static final int str_paycenter_update_submit = 2131230785;
	/**
	 * The str_paycenter_user_ ids fill 2131230934 to 2131230942 in the value order center,
	 * change_account, save_setting, forum, modifymima, oldmima, newmima, bindphone, bindphone_tip.
	 */
	public static final int str_paycenter_user_bindphone = 2131230941;
	public static final int str_paycenter_user_bindphone_tip = 2131230942;
	public static final int str_paycenter_user_center = 2131230934;
	public static final int str_paycenter_user_change_account = 2131230935;
	public static final int str_paycenter_user_forum = 2131230937;
	public static final int str_paycenter_user_modifymima = 2131230938;
	public static final int str_paycenter_user_newmima = 2131230940;
	public static final int str_paycenter_user_oldmima = 2131230939;
	public static final int str_paycenter_user_save_setting = 2131230936;
	public static final int str_paycenter_usercenter = 2131230772;
	public static final int str_paycenter_usercenter_zeroyuan = 2131230773;
	public static final int str_paycenter_version = 2131230756;
	public static final int str_paycneter_update_title = 2131230786;
	public static final int str_save_password = 2131230751;
	public static final int str_save_sn = 2131230750;
}
