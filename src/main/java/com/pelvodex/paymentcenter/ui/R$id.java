/*
 * Holds the integer ids of views as static final int constants in the Android resource id layout,
 * where the top byte 0x7f is the application package, the next byte the resource type and the low
 * 16 bits the entry number. Every value lies between 2131361798 (0x7f0a0006) and 2131362187
 * (0x7f0a018b), so all fields share type byte 0x0a and differ only in entry number. There are no
 * methods and no mutable state, so no call order matters, and readers use the fields directly by
 * name.
 */
package com.pelvodex.paymentcenter.ui;

/**
 * The class serves only as a namespace for constants. Each field is a compile-time constant, so
 * the Java compiler copies its value into every class that reads it, and a number changed here
 * reaches those classes only when they are recompiled. Because they are constants, the fields can
 * also serve as switch case labels.
 */
public final class R$id {
	/**
	 * Fields are listed in ASCII name order, not value order. app_introduction_finegame is
	 * 2131362017, six above app_name_finegame (2131362011), yet it sorts first because 'i'
	 * precedes 'n', so position in the list says nothing about the numeric order of the ids.
	 */
	public static final int app_introduction_finegame = 2131362017;
	public static final int app_name_finegame = 2131362011;
	/**
	 * btn1 to btn5 are five consecutive values, 2131361950 (0x7f0a009e) to 2131361954. One past
	 * btn5 is 2131361955, which is img1, so btn1 + k names one of these five only for k from 0 to
	 * 4.
	 */
	public static final int btn1 = 2131361950;
	public static final int btn2 = 2131361951;
	public static final int btn3 = 2131361952;
	public static final int btn4 = 2131361953;
	public static final int btn5 = 2131361954;
	public static final int btn_app_download = 2131362018;
	/**
	 * A shared name prefix does not mean close values. btn_bindphone_cancel and btn_bindphone_bind
	 * are adjacent at 2131361862 and 2131361863, while btn_bindphone_submit is 2131361975, 112
	 * above bind.
	 */
	public static final int btn_bindphone_bind = 2131361863;
	public static final int btn_bindphone_cancel = 2131361862;
	public static final int btn_bindphone_submit = 2131361975;
	public static final int btn_buy = 2131361802;
	public static final int btn_complete_submit = 2131361979;
	public static final int btn_completeinfo_exit = 2131361869;
	public static final int btn_completeinfo_submit = 2131361879;
	/**
	 * btn_demo_login holds the lowest value in this class, 2131361798, which is entry 0x0006 of
	 * type 0x0a; no field here uses entries 0x0000 to 0x0005.
	 */
	public static final int btn_demo_login = 2131361798;
	public static final int btn_email_send = 2131361884;
	public static final int btn_fqs_cancel = 2131361836;
	public static final int btn_fqs_ok = 2131361998;
	public static final int btn_fqs_send = 2131361837;
	/**
	 * The four btn_goto_pay_ ids are 2131362042, 2131362078, 2131362095 and 2131362107. They lie
	 * 36, 17 and 12 apart, so no fixed offset leads from one to the next.
	 */
	public static final int btn_goto_pay_alipay = 2131362042;
	public static final int btn_goto_pay_mayicoin = 2131362078;
	public static final int btn_goto_pay_prepaid_card = 2131362095;
	public static final int btn_goto_pay_union = 2131362107;
	public static final int btn_login_login = 2131361899;
	public static final int btn_mail_cancel = 2131361997;
	public static final int btn_mail_submit = 2131361996;
	public static final int btn_mayicoin_card_charge_sibmit = 2131362076;
	public static final int btn_modify_save = 2131361915;
	public static final int btn_modifyinfo = 2131361801;
	/**
	 * The three dialog button ids are consecutive, 2131361986 to 2131361988, so
	 * btn_paycenter_dialog_button_1 + n gives button n + 1 for n from 0 to 2. The next value,
	 * 2131361989, is line_03.
	 */
	public static final int btn_paycenter_dialog_button_1 = 2131361986;
	public static final int btn_paycenter_dialog_button_2 = 2131361987;
	public static final int btn_paycenter_dialog_button_3 = 2131361988;
	public static final int btn_phone_cancel = 2131361969;
	public static final int btn_phone_getvalid = 2131361861;
	public static final int btn_phone_ok = 2131361968;
	public static final int btn_phone_release = 2131361856;
	public static final int btn_phone_release_valid = 2131361853;
	public static final int btn_regist_regist = 2131361918;
	public static final int btn_release_tip = 2131361851;
	public static final int btn_update_cancel = 2131362179;
	public static final int btn_update_submit = 2131362180;
	public static final int btn_usercenter_back = 2131361922;
	public static final int btn_usercenter_changeaccount = 2131361935;
	public static final int btn_usercenter_completeinfo = 2131361934;
	public static final int btn_usercenter_loginout = 2131362138;
	/**
	 * ck_cancel_reason_1 to _4 step by 3 (2131362022, 2131362025, 2131362028, 2131362031) because
	 * the ra_, tv_ and ck_ ids of each reason form a consecutive triple. For example,
	 * ra_cancel_reason_1 is 2131362020, tv_cancel_reason_1 is 2131362021 and ck_cancel_reason_1 is
	 * 2131362022. Moving from one ck_cancel_reason_ id to the next needs + 3, not + 1.
	 */
	public static final int ck_cancel_reason_1 = 2131362022;
	public static final int ck_cancel_reason_2 = 2131362025;
	public static final int ck_cancel_reason_3 = 2131362028;
	public static final int ck_cancel_reason_4 = 2131362031;
	public static final int ck_prepaid_choice = 2131362009;
	public static final int content_webview = 2131361844;
	public static final int et_bind_phone_phonenum = 2131361858;
	public static final int et_bind_phone_valid_pwd = 2131361971;
	public static final int et_bind_phone_validcode = 2131361855;
	/**
	 * et_cancel_other_reason (2131362032) comes right after ck_cancel_reason_4 (2131362031), so
	 * the four reason triples and this field fill 2131362020 to 2131362032 without a gap.
	 */
	public static final int et_cancel_other_reason = 2131362032;
	public static final int et_cancel_pay_contact = 2131362038;
	public static final int et_completeinfo_new_password = 2131361876;
	public static final int et_completeinfo_old_password = 2131361874;
	public static final int et_completeinfo_phone = 2131361878;
	public static final int et_completeinfo_user_name = 2131361872;
	public static final int et_connect = 2131361835;
	public static final int et_fqs_content = 2131361833;
	public static final int et_login_password = 2131361893;
	public static final int et_login_user_name = 2131361890;
	public static final int et_mail_content = 2131361883;
	public static final int et_mail_password = 2131361993;
	public static final int et_mail_user_name = 2131361990;
	public static final int et_mayicoin_card_charge = 2131362075;
	public static final int et_modify_confirm_pwd = 2131361914;
	public static final int et_modify_new_pwd = 2131361911;
	public static final int et_modify_old_pwd = 2131361908;
	public static final int et_paycenter_bindphone_phone = 2131361974;
	public static final int et_paycenter_dialog = 2131362053;
	public static final int et_phone_validcode = 2131361860;
	public static final int et_prepaid_card_number = 2131362090;
	public static final int et_prepaid_card_pass = 2131362092;
	public static final int et_regist_password = 2131361916;
	public static final int et_regist_user_name = 2131361882;
	public static final int et_skin = 2131361803;
	public static final int et_ucenter = 2131362046;
	/**
	 * The example_text_ ids 2131362166, 2131362169 and 2131362171 interleave with tv_sum
	 * (2131362164), tv_chargetime (2131362165), tv_unit (2131362167), tv_chargetype (2131362168)
	 * and tv_orderno (2131362170). The run 2131362164 to 2131362171 therefore mixes both prefixes.
	 */
	public static final int example_text_chargesum = 2131362166;
	public static final int example_text_chargetype = 2131362169;
	public static final int example_text_orderno = 2131362171;
	public static final int gv_pay_savings_card_support_bank = 2131362109;
	public static final int header = 2131362159;
	/**
	 * header_parent (2131362158), header (2131362159), view_solid_line (2131362160) and
	 * view_dash_line (2131362161) are consecutive in that order, and ll_date (2131362162) and
	 * tv_date (2131362163) follow them.
	 */
	public static final int header_parent = 2131362158;
	public static final int header_text = 2131362139;
	public static final int hsv_pay_type_tab = 2131361948;
	public static final int icon_finegame = 2131362010;
	public static final int img1 = 2131361955;
	public static final int img_find_password = 2131361895;
	public static final int img_icon = 2131362073;
	public static final int img_no_data = 2131361963;
	public static final int img_pay_channel = 2131362000;
	public static final int iv_01 = 2131361865;
	public static final int iv_alipay = 2131362039;
	public static final int iv_line = 2131362002;
	public static final int iv_loading_circle = 2131362141;
	/**
	 * The display_pass ids each sit one above an et_ id. iv_login_display_pass 2131361894 follows
	 * et_login_password 2131361893, iv_modify_display_pass 2131361909 follows et_modify_old_pwd
	 * 2131361908, iv_modify_display_confirmedpass 2131361912 follows et_modify_new_pwd 2131361911,
	 * iv_regist_display_pass 2131361917 follows et_regist_password 2131361916 and
	 * iv_mail_display_pass 2131361994 follows et_mail_password 2131361993.
	 */
	public static final int iv_login_display_pass = 2131361894;
	public static final int iv_login_item_delete_user = 2131362143;
	public static final int iv_login_user_show_popwindow = 2131361891;
	public static final int iv_logo = 2131362140;
	public static final int iv_mail_display_pass = 2131361994;
	public static final int iv_modify_display_confirmedpass = 2131361912;
	public static final int iv_modify_display_pass = 2131361909;
	public static final int iv_official = 2131361937;
	public static final int iv_pay_bank_icon = 2131362005;
	public static final int iv_paycenter_dialog_icon = 2131361981;
	public static final int iv_prepaid_card_price_choice = 2131362088;
	public static final int iv_prepaid_card_type_choice = 2131362084;
	public static final int iv_regist_display_pass = 2131361917;
	public static final int iv_top_help = 2131362051;
	public static final int iv_top_logo = 2131362049;
	public static final int iv_top_return = 2131362048;
	public static final int iv_ucenter_float_change_account = 2131362060;
	public static final int iv_ucenter_float_logo = 2131362067;
	public static final int iv_ucenter_float_luntan = 2131362063;
	public static final int iv_ucenter_float_ucenter = 2131362057;
	public static final int iv_user_center_logo = 2131361806;
	public static final int iv_usercenter = 2131361799;
	public static final int iv_usercenter_about_us = 2131362134;
	public static final int iv_usercenter_about_us_arrow = 2131362136;
	public static final int iv_usercenter_icon = 2131362112;
	public static final int iv_usercenter_logo = 2131361927;
	public static final int iv_usercenter_look_charge_record = 2131362121;
	public static final int iv_usercenter_look_pay_record = 2131362124;
	public static final int iv_usercenter_pay_list = 2131362119;
	public static final int iv_usercenter_save_setting_arrow = 2131362131;
	public static final int iv_usercenter_setting = 2131362127;
	public static final int iv_usercenter_uname_divider = 2131362114;
	public static final int iv_usercenter_update_pass_arrow = 2131362129;
	public static final int la_account = 2131361933;
	/**
	 * la_bindphone (2131361965) starts an unbroken run to et_bind_phone_valid_pwd (2131361971)
	 * that includes tv_dialog_title, tv_dialog_msg, btn_phone_ok and btn_phone_cancel.
	 * la_bindphone_validpwd (2131361970) lies one below et_bind_phone_valid_pwd.
	 */
	public static final int la_bindphone = 2131361965;
	public static final int la_bindphone_validpwd = 2131361970;
	public static final int la_complete_content = 2131361977;
	public static final int la_completeinfo_name = 2131361871;
	public static final int la_completeinfo_newpass = 2131361875;
	public static final int la_completeinfo_oldpass = 2131361873;
	public static final int la_completeinfo_phone = 2131361877;
	public static final int la_contact_title = 2131362033;
	public static final int la_email_title = 2131361880;
	public static final int la_fqs_title = 2131361831;
	public static final int la_input_contact = 2131362035;
	public static final int la_login_divider_ = 2131361901;
	public static final int la_login_divider_regist = 2131361900;
	public static final int la_login_divider_title = 2131361887;
	public static final int la_login_divider_virtual = 2131361904;
	public static final int la_login_divider_welcome = 2131361886;
	public static final int la_login_login = 2131361898;
	public static final int la_login_name = 2131361889;
	public static final int la_login_pass = 2131361892;
	public static final int la_login_regist = 2131361902;
	public static final int la_mail_content = 2131361832;
	public static final int la_mail_pass = 2131361992;
	public static final int la_mayi_card = 2131362074;
	public static final int la_mayicoin_balance = 2131362069;
	public static final int la_pay_channel = 2131361999;
	public static final int la_pay_record_divider = 2131362122;
	public static final int la_paycenter_dialog_bttom = 2131361983;
	public static final int la_paycenter_dialog_button_layout = 2131361985;
	public static final int la_paycenter_dialog_content = 2131361984;
	public static final int la_paycenter_dialog_top = 2131361980;
	public static final int la_prepaid_card_content = 2131362080;
	public static final int la_prepaid_card_number = 2131362089;
	public static final int la_prepaid_card_pass = 2131362091;
	public static final int la_prepaid_card_price_content = 2131362085;
	public static final int la_prepaid_card_type_content = 2131362081;
	public static final int la_regist_confirm_pass = 2131361913;
	public static final int la_regist_name = 2131361881;
	public static final int la_regist_pass = 2131361910;
	public static final int la_top_title = 2131362047;
	public static final int la_update_content = 2131362176;
	public static final int la_usercenter_about_us_diveder = 2131362137;
	public static final int la_usercenter_record_divider = 2131362125;
	public static final int la_usercenter_saving_setting_divider = 2131362132;
	public static final int la_usercenter_tab = 2131361958;
	public static final int la_usercenter_title = 2131361804;
	/**
	 * line_01, line_02 and line_03 hold 2131361991, 2131361995 and 2131361989. The suffix follows
	 * neither value order nor even spacing, and line_03 is the lowest of the three.
	 */
	public static final int line_01 = 2131361991;
	public static final int line_02 = 2131361995;
	public static final int line_03 = 2131361989;
	public static final int listView = 2131361960;
	/**
	 * ll_bindphone_01, _02 and _03 are 2131361864, 2131361866 and 2131361867. The value between
	 * _01 and _02, 2131361865, belongs to iv_01, so the three do not form a contiguous run.
	 */
	public static final int ll_bindphone_01 = 2131361864;
	public static final int ll_bindphone_02 = 2131361866;
	public static final int ll_bindphone_03 = 2131361867;
	public static final int ll_container = 2131362117;
	public static final int ll_date = 2131362162;
	public static final int ll_edt_phone = 2131361859;
	public static final int ll_edt_release = 2131361854;
	public static final int ll_finegame = 2131362014;
	public static final int ll_titile = 2131361849;
	/**
	 * ll_user_center_1 to _6 step by 3, from 2131361811 to 2131361826, because each is followed by
	 * a pair of tv_user_center_mmy_ ids. After ll_user_center_1 come tv_user_center_mmy_official
	 * (2131361812) and tv_user_center_mmy_official_net (2131361813).
	 */
	public static final int ll_user_center_1 = 2131361811;
	public static final int ll_user_center_2 = 2131361814;
	public static final int ll_user_center_3 = 2131361817;
	public static final int ll_user_center_4 = 2131361820;
	public static final int ll_user_center_5 = 2131361823;
	public static final int ll_user_center_6 = 2131361826;
	public static final int loading_wait = 2131361840;
	public static final int lv_about_us = 2131361809;
	public static final int lv_fine_game = 2131361838;
	public static final int lv_prepaid_card_choice = 2131362096;
	public static final int lv_q_questions = 2131361957;
	public static final int main_footbar_news = 2131362145;
	public static final int main_footbar_question = 2131362146;
	public static final int main_linearlayout_header = 2131362144;
	public static final int main_scrolllayout = 2131361843;
	/**
	 * mini_brower_title, mini_back and mini_title take 2131361845, 2131361846 and 2131361847,
	 * inside the run 2131361843 to 2131361849 that also holds main_scrolllayout, content_webview,
	 * pb and ll_titile. The other mini_ ids sit apart, from 2131362147 to 2131362154 and at
	 * 2131362183.
	 */
	public static final int mini_back = 2131361846;
	public static final int mini_bottom_layout = 2131362149;
	public static final int mini_brower_title = 2131361845;
	public static final int mini_muen_backward = 2131362150;
	public static final int mini_muen_close = 2131362153;
	public static final int mini_muen_forward = 2131362151;
	public static final int mini_muen_refresh = 2131362152;
	public static final int mini_muen_switch = 2131362148;
	public static final int mini_progressbar = 2131362154;
	public static final int mini_title = 2131361847;
	public static final int mini_webview = 2131362183;
	public static final int pager = 2131362173;
	public static final int paycenter_down_tip = 2131362177;
	public static final int pb = 2131361848;
	public static final int pb_update_download = 2131362178;
	public static final int progressbar = 2131362019;
	public static final int ra_bank_select = 2131362007;
	public static final int ra_cancel_reason_1 = 2131362020;
	public static final int ra_cancel_reason_2 = 2131362023;
	public static final int ra_cancel_reason_3 = 2131362026;
	public static final int ra_cancel_reason_4 = 2131362029;
	public static final int ra_completeinfo_title = 2131361868;
	public static final int ra_contact_type = 2131362036;
	public static final int ra_pay_divider = 2131361947;
	public static final int ra_pay_savings_card = 2131362106;
	public static final int ra_pay_support_creadit_card = 2131362104;
	public static final int ra_pay_support_creadit_card_selected = 2131362105;
	/**
	 * ra_ucenter_float through tv_float fill the unbroken range 2131362054 to 2131362068. For the
	 * ucenter, change_account and luntan items the ra_, iv_ and tv_ ids are consecutive; for
	 * example, ra_ucenter_float_ucenter is 2131362056, iv_ucenter_float_ucenter is 2131362057 and
	 * tv_ucenter_float_ucenter is 2131362058.
	 */
	public static final int ra_ucenter_float = 2131362054;
	public static final int ra_ucenter_float_change_account = 2131362059;
	public static final int ra_ucenter_float_circle = 2131362065;
	public static final int ra_ucenter_float_inner = 2131362066;
	public static final int ra_ucenter_float_long = 2131362055;
	public static final int ra_ucenter_float_luntan = 2131362062;
	public static final int ra_ucenter_float_ucenter = 2131362056;
	public static final int ra_usercenter_about_us = 2131362133;
	public static final int ra_usercenter_charge_record = 2131362118;
	public static final int ra_usercenter_content = 2131362110;
	public static final int ra_usercenter_icon = 2131362111;
	public static final int ra_usercenter_pay_record = 2131362123;
	public static final int ra_usercenter_saving_setting = 2131362130;
	public static final int ra_usercenter_title = 2131361921;
	public static final int ra_usercenter_update_pass = 2131362126;
	public static final int ra_usercenter_userinfo = 2131361925;
	public static final int ra_usercenter_userlogo = 2131361926;
	public static final int radioGroup = 2131361949;
	/**
	 * rb_1 and rb_2 are consecutive (2131362044, 2131362045), but rb_3 to rb_7 run from 2131362098
	 * to 2131362102. rb_1 + 2 gives 2131362046, which is et_ucenter, so computing rb_n by offset
	 * from rb_1 fails past rb_2.
	 */
	public static final int rb_1 = 2131362044;
	public static final int rb_2 = 2131362045;
	public static final int rb_3 = 2131362098;
	public static final int rb_4 = 2131362099;
	public static final int rb_5 = 2131362100;
	public static final int rb_6 = 2131362101;
	public static final int rb_7 = 2131362102;
	public static final int rg_group = 2131362043;
	public static final int rl_bind_phone = 2131361857;
	public static final int rl_mini_menu = 2131362147;
	public static final int rl_pay_title = 2131361936;
	public static final int rl_release_phone = 2131361852;
	public static final int rl_tip = 2131361962;
	public static final int rl_user_center = 2131361805;
	public static final int scroll_1 = 2131361888;
	public static final int section_list_view = 2131361964;
	public static final int section_list_view_month = 2131361961;
	public static final int sl_charge_record = 2131361830;
	public static final int sl_content = 2131361956;
	public static final int sl_usercenter = 2131361959;
	public static final int sv_content = 2131362079;
	public static final int tab_charge_record = 2131361829;
	/**
	 * tab_group (2131362097) sits one below rb_3, just as rg_group (2131362043) sits one below
	 * rb_1. This splits the rb_ ids into a run of two after rg_group and a run of five after
	 * tab_group.
	 */
	public static final int tab_group = 2131362097;
	public static final int tab_pay_info = 2131361938;
	/**
	 * Each tr_ id is followed directly by a tv_ value id. tr_game_name 2131361939 pairs with
	 * tv_game_name_value 2131361940, tr_account_name and tv_account_name_value sit at 2131361941
	 * and 2131361942, tr_pay_price and tv_product_price_value at 2131361943 and 2131361944, and
	 * tr_product_name and tv_product_name_value at 2131361945 and 2131361946.
	 */
	public static final int tr_account_name = 2131361941;
	public static final int tr_game_name = 2131361939;
	public static final int tr_pay_price = 2131361943;
	public static final int tr_product_name = 2131361945;
	public static final int tv_aboutus_msg = 2131362004;
	public static final int tv_aboutus_title = 2131362003;
	public static final int tv_account_cancel_pay_contact = 2131362034;
	public static final int tv_account_name_value = 2131361942;
	public static final int tv_alipay_confirm = 2131362040;
	public static final int tv_bindphone_text = 2131361850;
	public static final int tv_cancel_reason_1 = 2131362021;
	public static final int tv_cancel_reason_2 = 2131362024;
	public static final int tv_cancel_reason_3 = 2131362027;
	public static final int tv_cancel_reason_4 = 2131362030;
	public static final int tv_chargetime = 2131362165;
	public static final int tv_chargetype = 2131362168;
	public static final int tv_company_email = 2131362041;
	public static final int tv_completeinfo_login = 2131361870;
	public static final int tv_connect = 2131361834;
	public static final int tv_contact = 2131362037;
	public static final int tv_date = 2131362163;
	public static final int tv_dial_service = 2131362181;
	public static final int tv_dialog_msg = 2131361967;
	public static final int tv_dialog_title = 2131361966;
	public static final int tv_finegame_app_downcount = 2131362016;
	public static final int tv_finegame_appsize = 2131362015;
	public static final int tv_float = 2131362068;
	public static final int tv_game_name_value = 2131361940;
	public static final int tv_gamecenter = 2131361841;
	public static final int tv_hot = 2131362013;
	public static final int tv_item_username = 2131362142;
	public static final int tv_login_autoregist = 2131361905;
	public static final int tv_login_find_password = 2131361897;
	public static final int tv_login_find_password1 = 2131361896;
	public static final int tv_login_regist = 2131361903;
	/**
	 * The login ids except iv_login_item_delete_user (2131362143) share one unbroken range, from
	 * tv_login_welcome (2131361885) to tv_login_autoregist (2131361905), which also holds scroll_1
	 * and img_find_password. tv_login_find_password1 (2131361896) is one below
	 * tv_login_find_password, the reverse of their name order.
	 */
	public static final int tv_login_welcome = 2131361885;
	public static final int tv_mayi_coint_str = 2131362116;
	public static final int tv_mayicoin_balance = 2131362071;
	public static final int tv_mayicoin_balance_remind = 2131362070;
	public static final int tv_mayicoin_charge = 2131362072;
	public static final int tv_mayicoin_remind = 2131362077;
	public static final int tv_official = 2131362012;
	public static final int tv_orderno = 2131362170;
	public static final int tv_pay_bank = 2131362006;
	public static final int tv_pay_channel = 2131362001;
	public static final int tv_pay_creadit_card_title = 2131362103;
	public static final int tv_pay_savings_confirm = 2131362108;
	public static final int tv_pay_welcome_toast = 2131362184;
	public static final int tv_paycenter_bindphone_dialog_title = 2131361972;
	public static final int tv_paycenter_complete_dialog_remond = 2131361978;
	public static final int tv_paycenter_complete_dialog_title = 2131361976;
	public static final int tv_paycenter_dialog_content = 2131362052;
	public static final int tv_paycenter_dialog_title = 2131361982;
	public static final int tv_paycenter_mail_dialog_remond = 2131361973;
	public static final int tv_paycenter_update_dialog_remond = 2131362175;
	public static final int tv_paycenter_update_dialog_title = 2131362174;
	public static final int tv_prepaid_card_price = 2131362087;
	public static final int tv_prepaid_card_price_name = 2131362086;
	public static final int tv_prepaid_card_type = 2131362083;
	public static final int tv_prepaid_card_type_name = 2131362082;
	public static final int tv_prepaid_comfirm = 2131362094;
	public static final int tv_prepaid_comfirm_money = 2131362093;
	public static final int tv_prepaid_value = 2131362008;
	public static final int tv_product_name_value = 2131361946;
	public static final int tv_product_price_value = 2131361944;
	public static final int tv_q_msg = 2131362157;
	public static final int tv_q_tip = 2131362155;
	public static final int tv_q_title = 2131362156;
	public static final int tv_questions = 2131361842;
	public static final int tv_regist_welcome = 2131361907;
	public static final int tv_send_mail = 2131362182;
	public static final int tv_spinner = 2131362172;
	public static final int tv_sum = 2131362164;
	public static final int tv_tip = 2131361839;
	public static final int tv_top_title = 2131362050;
	public static final int tv_ucenter_float_change_account = 2131362061;
	public static final int tv_ucenter_float_luntan = 2131362064;
	public static final int tv_ucenter_float_ucenter = 2131362058;
	public static final int tv_unit = 2131362167;
	public static final int tv_user_center_logo = 2131361810;
	public static final int tv_user_center_mmy_charge = 2131361815;
	public static final int tv_user_center_mmy_charge_net = 2131361816;
	public static final int tv_user_center_mmy_forun = 2131361821;
	public static final int tv_user_center_mmy_forun_net = 2131361822;
	public static final int tv_user_center_mmy_game = 2131361807;
	public static final int tv_user_center_mmy_mail = 2131361827;
	public static final int tv_user_center_mmy_mail_net = 2131361828;
	public static final int tv_user_center_mmy_official = 2131361812;
	public static final int tv_user_center_mmy_official_net = 2131361813;
	public static final int tv_user_center_mmy_qq = 2131361824;
	public static final int tv_user_center_mmy_qq_net = 2131361825;
	public static final int tv_user_center_mmy_union = 2131361818;
	public static final int tv_user_center_mmy_union_net = 2131361819;
	public static final int tv_user_center_mmy_version = 2131361808;
	public static final int tv_usercenter_about_us = 2131362135;
	public static final int tv_usercenter_charge_list = 2131362120;
	public static final int tv_usercenter_divider_centent = 2131361932;
	public static final int tv_usercenter_divider_title = 2131361924;
	public static final int tv_usercenter_divider_welcome = 2131361920;
	public static final int tv_usercenter_login = 2131361923;
	public static final int tv_usercenter_mayi_coint = 2131362115;
	public static final int tv_usercenter_name = 2131361928;
	public static final int tv_usercenter_now_ingot = 2131361931;
	public static final int tv_usercenter_now_ingot_str = 2131361929;
	public static final int tv_usercenter_uid = 2131361930;
	public static final int tv_usercenter_uname = 2131362113;
	public static final int tv_usercenter_update_pass = 2131362128;
	public static final int tv_usercenter_welcome = 2131361919;
	public static final int tv_username = 2131361800;
	public static final int view_dash_line = 2131362161;
	public static final int view_solid_line = 2131362160;
	public static final int wv_findpass = 2131361906;
	/**
	 * The three footer ids run content, progressbar, hint_textview in value order (2131362185,
	 * 2131362186, 2131362187), unlike their name order. hint_textview holds the highest value in
	 * this class, entry 0x018b of type 0x0a.
	 */
	public static final int xlistview_footer_content = 2131362185;
	public static final int xlistview_footer_hint_textview = 2131362187;
	public static final int xlistview_footer_progressbar = 2131362186;
}
