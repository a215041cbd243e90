package com.pelvodex.paymentcenter.ui;

/**
 * Drawable IDs are 0x7f020000 plus an entry index: pay_bank_pressed (2130837505) is entry 1 and
 * tab_bg (2130837765) is entry 261. Names that sit next to each other do not have neighbouring
 * values, so never derive one ID from another by arithmetic.
 */
public final class R$drawable {
	/**
	 * Entry 90. It sits among the pay_ entries by value even though it sorts first by name.
	 */
	public static final int data = 2130837594;
	public static final int demo_bg = 2130837509;
	public static final int ic_action_search = 2130837510;
	public static final int ic_launcher = 2130837511;
	public static final int icon_short_line_header = 2130837512;
	public static final int iv_demo_back = 2130837513;
	public static final int iv_demo_usercenter = 2130837514;
	public static final int line3 = 2130837515;
	public static final int pay_alix_style = 2130837516;
	public static final int pay_arrow_style = 2130837517;
	public static final int pay_back_button_press_bg = 2130837518;
	public static final int pay_back_button_selector = 2130837519;
	public static final int pay_back_selected = 2130837520;
	/**
	 * This is entry 91, while pay_back_selected is entry 16. The selected and unselected pair are
	 * not adjacent.
	 */
	public static final int pay_back_unselcted = 2130837595;
	public static final int pay_background = 2130837521;
	public static final int pay_background_selected = 2130837522;
	public static final int pay_background_unselected = 2130837523;
	/**
	 * This is the lowest drawable value in this class (entry 1).
	 */
	public static final int pay_bank_pressed = 2130837505;
	public static final int pay_batch_backup_delete_all = 2130837506;
	/**
	 * In the pay_batch_bottom_ group, only left, left_pressed and left_style are consecutive
	 * (entries 92 to 94). mid_pressed is entry 20 and the right trio is entries 21 to 23.
	 */
	public static final int pay_batch_bottom_left = 2130837596;
	public static final int pay_batch_bottom_left_pressed = 2130837597;
	public static final int pay_batch_bottom_left_style = 2130837598;
	public static final int pay_batch_bottom_mid = 2130837599;
	public static final int pay_batch_bottom_mid_pressed = 2130837524;
	public static final int pay_batch_bottom_mid_style = 2130837600;
	public static final int pay_batch_bottom_right = 2130837525;
	public static final int pay_batch_bottom_right_pressed = 2130837526;
	public static final int pay_batch_bottom_right_style = 2130837527;
	public static final int pay_bitmap_top_tab = 2130837528;
	public static final int pay_black_bg_click = 2130837601;
	public static final int pay_black_bg_normal = 2130837602;
	public static final int pay_btn_binphone_cancel = 2130837529;
	public static final int pay_btn_cancel_complete_style = 2130837603;
	public static final int pay_btn_demo_selected = 2130837604;
	public static final int pay_btn_demo_style = 2130837605;
	public static final int pay_btn_demo_unselect = 2130837606;
	public static final int pay_btn_goto_complete_style = 2130837607;
	/**
	 * pay_btn_green_normal is entry 104 and pay_btn_green_style is entry 105, but
	 * pay_btn_green_pressed is entry 26.
	 */
	public static final int pay_btn_green_normal = 2130837608;
	public static final int pay_btn_green_pressed = 2130837530;
	public static final int pay_btn_green_style = 2130837609;
	public static final int pay_btn_pay_style = 2130837610;
	public static final int pay_btn_paycenter_exit_style = 2130837531;
	public static final int pay_btn_paycenter_login_style = 2130837611;
	public static final int pay_btn_paycenter_save_style = 2130837612;
	public static final int pay_btn_ret_style = 2130837532;
	public static final int pay_btn_selected = 2130837533;
	public static final int pay_btn_style = 2130837613;
	public static final int pay_btn_unselect = 2130837614;
	public static final int pay_btn_weipai_select = 2130837534;
	public static final int pay_btn_weipai_unselect = 2130837535;
	public static final int pay_button_cancel_normal = 2130837615;
	public static final int pay_button_cancel_pressed = 2130837536;
	public static final int pay_button_cancel_style = 2130837616;
	public static final int pay_button_color_style = 2130837537;
	public static final int pay_button_disabled = 2130837617;
	public static final int pay_button_normal = 2130837618;
	public static final int pay_button_pressed = 2130837538;
	public static final int pay_button_selector_download = 2130837539;
	public static final int pay_button_selector_download_pause = 2130837540;
	public static final int pay_button_selector_gray = 2130837541;
	public static final int pay_button_selector_login = 2130837542;
	public static final int pay_card_icon = 2130837543;
	public static final int pay_cardtype_selection_normal = 2130837619;
	public static final int pay_cardtype_selection_pressed = 2130837544;
	public static final int pay_center_down_normal = 2130837620;
	public static final int pay_center_down_pause_nor = 2130837621;
	public static final int pay_center_down_pause_press = 2130837622;
	public static final int pay_center_down_press = 2130837623;
	/**
	 * In each float pair, normal and pressed are unrelated by value. change_account normal is
	 * entry 120 and pressed is entry 41.
	 */
	public static final int pay_center_float_change_account_normal = 2130837624;
	public static final int pay_center_float_change_account_pressed = 2130837545;
	public static final int pay_center_float_forum_normal = 2130837546;
	public static final int pay_center_float_forum_pressed = 2130837625;
	public static final int pay_center_float_save_normal = 2130837626;
	public static final int pay_center_float_save_pressed = 2130837627;
	public static final int pay_center_float_ucenter_normal = 2130837547;
	public static final int pay_center_float_ucenter_pressed = 2130837548;
	public static final int pay_center_loading_logo = 2130837549;
	public static final int pay_charge_record = 2130837550;
	public static final int pay_ck_style = 2130837628;
	public static final int pay_complete_back = 2130837629;
	public static final int pay_complete_cancel_select = 2130837630;
	public static final int pay_complete_cancel_unselect = 2130837631;
	public static final int pay_complete_submit_select = 2130837632;
	public static final int pay_complete_submit_unselect = 2130837633;
	public static final int pay_complete_title = 2130837634;
	public static final int pay_content_background = 2130837635;
	public static final int pay_creadit_card = 2130837636;
	public static final int pay_dash_line = 2130837637;
	public static final int pay_deep_solid_line = 2130837638;
	public static final int pay_dialog_round_corner = 2130837639;
	public static final int pay_display_password = 2130837640;
	public static final int pay_dividing_horizontal = 2130837641;
	public static final int pay_dividing_virtual = 2130837642;
	public static final int pay_diving_deep_line = 2130837643;
	public static final int pay_diving_light_line = 2130837644;
	public static final int pay_down_arrow_click = 2130837551;
	public static final int pay_down_arrow_normal = 2130837645;
	public static final int pay_down_load_downing = 2130837646;
	public static final int pay_down_load_normal = 2130837647;
	public static final int pay_down_load_progress = 2130837648;
	public static final int pay_down_load_progress_update = 2130837649;
	public static final int pay_edit_bg = 2130837650;
	public static final int pay_edit_bg_bottom = 2130837651;
	public static final int pay_finegame_icon = 2130837652;
	/**
	 * The three pay_float_*_image_style drawables are consecutive entries 48 to 50.
	 */
	public static final int pay_float_change_account_image_style = 2130837552;
	public static final int pay_float_forum_image_style = 2130837553;
	public static final int pay_float_ucenter_image_style = 2130837554;
	public static final int pay_gongshang_bank = 2130837653;
	public static final int pay_green = 2130837654;
	public static final int pay_guangda_bank = 2130837655;
	public static final int pay_guangdong_nongxin_bank = 2130837656;
	public static final int pay_guangfa_bank = 2130837657;
	public static final int pay_guangzhou_bank = 2130837658;
	public static final int pay_guangzhou_nongshang_bank = 2130837659;
	public static final int pay_head_icon_default = 2130837660;
	public static final int pay_help = 2130837661;
	public static final int pay_huaxia_bank = 2130837555;
	public static final int pay_icon_background_hot_orange = 2130837556;
	public static final int pay_icon_background_offical_green = 2130837557;
	public static final int pay_icon_call = 2130837558;
	public static final int pay_icon_feedback = 2130837662;
	public static final int pay_icon_mail = 2130837559;
	public static final int pay_icon_problem = 2130837560;
	public static final int pay_infomation = 2130837561;
	public static final int pay_input_bg = 2130837663;
	public static final int pay_input_pay_style = 2130837664;
	public static final int pay_input_selected = 2130837665;
	public static final int pay_input_unselected = 2130837666;
	public static final int pay_jianshe_bank = 2130837667;
	public static final int pay_jiaotong_bank = 2130837668;
	public static final int pay_light_solid_line = 2130837669;
	public static final int pay_line = 2130837670;
	public static final int pay_line_active = 2130837671;
	public static final int pay_line_border = 2130837672;
	public static final int pay_line_center_null = 2130837673;
	public static final int pay_line_dotted = 2130837674;
	public static final int pay_list_select_style = 2130837675;
	public static final int pay_loading_circle = 2130837676;
	public static final int pay_log_back = 2130837677;
	public static final int pay_login_delete_useroption = 2130837678;
	public static final int pay_login_log = 2130837679;
	public static final int pay_login_user_select = 2130837680;
	public static final int pay_logo = 2130837562;
	public static final int pay_logo_19pay = 2130837681;
	public static final int pay_logo_background = 2130837682;
	public static final int pay_mid_line = 2130837683;
	public static final int pay_mini_bg = 2130837684;
	/**
	 * The mini_browser drawables are spread across two ranges: back, left_enabled, mid_enabled and
	 * right_pressed are in entries 59 to 62, and the rest are in 181 to 193.
	 */
	public static final int pay_mini_browser_back = 2130837563;
	public static final int pay_mini_browser_bottom_left_enabled = 2130837564;
	public static final int pay_mini_browser_bottom_left_pressed = 2130837685;
	public static final int pay_mini_browser_bottom_mid_enabled = 2130837565;
	public static final int pay_mini_browser_bottom_mid_pressed = 2130837686;
	public static final int pay_mini_browser_bottom_right_enabled = 2130837687;
	public static final int pay_mini_browser_bottom_right_pressed = 2130837566;
	public static final int pay_mini_browser_close_muen_sign = 2130837688;
	public static final int pay_mini_browser_disabled_left = 2130837689;
	public static final int pay_mini_browser_disabled_right = 2130837690;
	public static final int pay_mini_browser_enabled_left = 2130837691;
	public static final int pay_mini_browser_enabled_right = 2130837692;
	public static final int pay_mini_browser_open_muen_sign = 2130837693;
	public static final int pay_mini_browser_progressbar_bg = 2130837694;
	public static final int pay_mini_browser_refresh = 2130837695;
	public static final int pay_mini_browser_stop = 2130837696;
	public static final int pay_mini_browser_top_bg = 2130837697;
	public static final int pay_mini_icon_apk = 2130837698;
	public static final int pay_nav_bg = 2130837699;
	public static final int pay_nongye_bank = 2130837700;
	public static final int pay_official = 2130837701;
	public static final int pay_pop_icon = 2130837702;
	public static final int pay_progressbar_mini_browser_style = 2130837703;
	public static final int pay_public_image_back = 2130837704;
	public static final int pay_public_navigation_tap_bg = 2130837705;
	public static final int pay_radio_selector = 2130837706;
	public static final int pay_ret_background = 2130837707;
	public static final int pay_ret_background_black = 2130837708;
	public static final int pay_ret_black_selected = 2130837709;
	public static final int pay_ret_black_unselected = 2130837710;
	public static final int pay_ret_selected = 2130837711;
	public static final int pay_ret_unselected = 2130837712;
	public static final int pay_return = 2130837713;
	public static final int pay_round_corner = 2130837714;
	public static final int pay_save_selected = 2130837715;
	public static final int pay_save_unselect = 2130837716;
	public static final int pay_secend_back = 2130837717;
	public static final int pay_select = 2130837718;
	public static final int pay_setting = 2130837719;
	public static final int pay_solid_line = 2130837567;
	public static final int pay_tab_bg = 2130837720;
	/**
	 * pay_tab_bg_ (entry 217) and pay_tab_bg (entry 216) are distinct resources; the only
	 * difference in name is the trailing underscore.
	 */
	public static final int pay_tab_bg_ = 2130837721;
	public static final int pay_tab_pressed = 2130837568;
	public static final int pay_tab_style = 2130837569;
	public static final int pay_tab_ucenter_style = 2130837570;
	public static final int pay_tab_unpress = 2130837722;
	public static final int pay_title_dividing_line = 2130837723;
	public static final int pay_title_remind = 2130837724;
	public static final int pay_top_line = 2130837725;
	public static final int pay_top_line_black = 2130837726;
	public static final int pay_top_remind = 2130837571;
	public static final int pay_top_title = 2130837727;
	public static final int pay_type_alipay = 2130837728;
	public static final int pay_ucenter_float_inner_bg = 2130837729;
	public static final int pay_ucenter_float_out_bg = 2130837730;
	public static final int pay_ucenter_float_out_long_bg = 2130837731;
	/**
	 * The field name must match the resource name exactly as spelled, so keep
	 * pay_ucetner_float_logo unchanged.
	 */
	public static final int pay_ucetner_float_logo = 2130837572;
	public static final int pay_undisplay_password = 2130837573;
	public static final int pay_unselect = 2130837574;
	public static final int pay_usercenter_alpha_divider = 2130837732;
	public static final int pay_usercenter_background_about_us = 2130837575;
	public static final int pay_usercenter_bg = 2130837576;
	public static final int pay_usercenter_btn_gray_download_nor = 2130837733;
	public static final int pay_usercenter_btn_gray_nor = 2130837734;
	public static final int pay_usercenter_btn_gray_pre = 2130837735;
	public static final int pay_usercenter_btn_green_download_pre = 2130837736;
	public static final int pay_usercenter_btn_green_nor = 2130837737;
	public static final int pay_usercenter_btn_green_pre = 2130837738;
	public static final int pay_usercenter_dashed_line = 2130837739;
	public static final int pay_usercenter_icon_backgrond_black_date = 2130837740;
	public static final int pay_usercenter_icon_cirlce = 2130837741;
	public static final int pay_usercenter_icon_delete = 2130837742;
	public static final int pay_usercenter_icon_problem = 2130837743;
	public static final int pay_usercenter_icon_user_center_logo = 2130837744;
	public static final int pay_usercenter_line_deep = 2130837745;
	public static final int pay_usercenter_line_light = 2130837746;
	public static final int pay_usercenter_link_normal = 2130837747;
	public static final int pay_usercenter_link_pressed = 2130837748;
	public static final int pay_usercenter_main_body_dividing_line_deep = 2130837749;
	public static final int pay_usercenter_nocharge = 2130837750;
	public static final int pay_usercenter_solid_line_deep = 2130837751;
	public static final int pay_usercenter_tab_background_pre = 2130837752;
	public static final int pay_usercenter_tab_bg_noselect = 2130837753;
	public static final int pay_usercenter_tab_bg_select = 2130837754;
	public static final int pay_usercenter_tab_dividing_line = 2130837755;
	/**
	 * Entry 252.
	 */
	public static final int pay_welcome_toast = 2130837756;
	public static final int pay_white_bg_normal = 2130837757;
	public static final int pay_white_bg_pressed = 2130837758;
	public static final int pay_white_bg_style = 2130837759;
	public static final int pay_xingye_bank = 2130837760;
	public static final int pay_zhaoshang_bank = 2130837761;
	public static final int pay_zhongxin_bank = 2130837762;
	/**
	 * Entry 259.
	 */
	public static final int paycenter_user_center_top_bg = 2130837763;
	/**
	 * The field name is the resource name; renaming the field without the resource leaves the two
	 * out of step.
	 */
	public static final int rdn_50518100442eb = 2130837764;
	/**
	 * tab_bg is entry 261, the highest here. It is distinct from pay_tab_bg (216) and pay_tab_bg_
	 * (217).
	 */
	public static final int tab_bg = 2130837765;
}
