package com.pelvodex.paymentcenter.ui;

public final class R
{
	/**
	 * Animation IDs: 0x7f040000 splits into package 0x7f, type 0x04 and entry 0.
	 */
	public static final class anim {
		public static final int pay_mini_push_bottom_in = 0x7f040000;
		public static final int pay_mini_push_bottom_out = 0x7f040001;
		public static final int pay_mini_push_top_in = 0x7f040002;
		public static final int pay_mini_push_top_out = 0x7f040003;
	}

	/**
	 * Array resource IDs are 0x7f050000 plus an entry index. For example, 2131034112 is entry 0 and
	 * 2131034127 (anhui_province_item) is entry 15.
	 */
	public static final class array {
		public static final int anhui_province_item = 2131034127; // 安徽
		public static final int aomen_province_item = 2131034148; // 澳门
		public static final int beijin_province_item = 2131034116; // 北京
		public static final int chongqing_province_item = 2131034137; // 重庆
		public static final int fujian_province_item = 2131034128; // 福建
		public static final int gansu_province_item = 2131034143; // 甘肃
		public static final int guangdong_province_item = 2131034134; // 广东
		public static final int guangxi_province_item = 2131034135; // 广西
		public static final int guizhou_province_item = 2131034139; // 贵州
		public static final int hainan_province_item = 2131034136; // 海南
		public static final int heibei_province_item = 2131034118; // 河北
		public static final int heilongjiang_province_item = 2131034123; // 黑龙江
		public static final int henan_province_item = 2131034131; // 河南
		public static final int hongkong_province_item = 2131034147; // 香港
		public static final int hubei_province_item = 2131034132; // 湖北
		public static final int hunan_province_item = 2131034133; // 湖南
		public static final int jiangsu_province_item = 2131034125; // 江苏
		public static final int jiangxi_province_item = 2131034129; // 江西
		public static final int jilin_province_item = 2131034122; // 吉林
		public static final int liaoning_province_item = 2131034121; // 辽宁
		public static final int linxia_province_item = 2131034145;
		public static final int neimenggu_province_item = 2131034120; // 内蒙古
		/**
		 * Fields are sorted by name, not by value. This one holds the lowest array entry, 0.
		 */
		public static final int payeco_month = 2131034112;
		/**
		 * This is entry 3, directly below beijin_province_item at entry 4. The per-province arrays run
		 * from entry 4 up to taiwan_province_item at 2131034149, entry 37.
		 */
		public static final int province_item = 2131034115;
		public static final int qinghai_province_item = 2131034144; // 青海
		public static final int shandong_province_item = 2131034130; // 山东
		public static final int shanghai_province_item = 2131034124; // 上海
		public static final int shanxi1_province_item = 2131034119;
		public static final int shanxi2_province_item = 2131034142;
		public static final int sichuan_province_item = 2131034138; // 四川
		public static final int taiwan_province_item = 2131034149; // 台湾
		public static final int tianjin_province_item = 2131034117;
		public static final int xinjiang_province_item = 2131034146; // 新疆
		public static final int xizang_province_item = 2131034141; // 西藏
		public static final int yunnan_province_item = 2131034140; // 云南
		public static final int zhejiang_province_item = 2131034126; // 浙江
	}

	/**
	 * No attribute IDs are declared, so there is no R.attr field to reference.
	 */
	public static final class attr {
	}

	/**
	 * Color IDs are 0x7f060000 plus an entry index: paycenter_little_gray (2131099648) is entry 0 and
	 * pay_float_tv_style (2131099740) is entry 92. Every field is a compile-time constant, so javac
	 * copies the value into each class that reads it. A changed value reaches only classes recompiled
	 * against this one.
	 */
	public static final class color {
		/**
		 * This is the highest color entry (92). It comes first here only because fields are sorted by
		 * name.
		 */
		public static final int pay_float_tv_style = 2131099740;
		public static final int paycenter_big_black = 2131099663;
		public static final int paycenter_black = 2131099652;
		public static final int paycenter_black_alpha_18 = 2131099653;
		public static final int paycenter_blue = 2131099651;
		public static final int paycenter_bright_gray = 2131099665;
		public static final int paycenter_bright_red = 2131099667;
		public static final int paycenter_btn_click_color = 2131099668;
		public static final int paycenter_dard_gray = 2131099661;
		public static final int paycenter_dark_gray_text = 2131099656;
		public static final int paycenter_dark_green = 2131099655;
		public static final int paycenter_deep_dark = 2131099695;
		public static final int paycenter_down_load_tip_color = 2131099728;
		public static final int paycenter_float_tv_normal_color = 2131099696;
		public static final int paycenter_float_tv_pressed_color = 2131099697;
		public static final int paycenter_gray = 2131099660;
		public static final int paycenter_gray_1 = 2131099664;
		public static final int paycenter_green = 2131099654;
		public static final int paycenter_ivory = 2131099649;
		public static final int paycenter_light_black = 2131099662;
		public static final int paycenter_light_gray = 2131099657;
		public static final int paycenter_light_white = 2131099666;
		public static final int paycenter_line_bg2 = 2131099690;
		/**
		 * 灰白色
		 */
		public static final int paycenter_little_gray = 2131099648;
		public static final int paycenter_little_gray_white = 2131099658;
		/**
		 * Each skin colour has three consecutive entries: main_bg, top_bg and top_bg_line. Black uses
		 * 2131099684, 2131099685 and 2131099686, and blue uses 2131099669 to 2131099671.
		 */
		public static final int paycenter_main_bg_black = 2131099684;
		public static final int paycenter_main_bg_blue = 2131099669;
		public static final int paycenter_main_bg_coffee = 2131099672;
		public static final int paycenter_main_bg_green = 2131099675;
		public static final int paycenter_main_bg_red = 2131099678;
		public static final int paycenter_main_bg_yellow = 2131099681;
		public static final int paycenter_money_word_color = 2131099689;
		public static final int paycenter_orange = 2131099659;
		public static final int paycenter_order_bg = 2131099687;
		public static final int paycenter_other_word_color = 2131099688;
		/**
		 * The five skin_<colour>_n values of a colour are consecutive. Green starts the run at
		 * 2131099698, followed by blue, red, orange, coffee, and black ending at 2131099727.
		 */
		public static final int paycenter_skin_black_1 = 2131099723;
		public static final int paycenter_skin_black_2 = 2131099724;
		public static final int paycenter_skin_black_3 = 2131099725;
		public static final int paycenter_skin_black_4 = 2131099726;
		public static final int paycenter_skin_black_5 = 2131099727;
		public static final int paycenter_skin_blue_1 = 2131099703;
		public static final int paycenter_skin_blue_2 = 2131099704;
		public static final int paycenter_skin_blue_3 = 2131099705;
		public static final int paycenter_skin_blue_4 = 2131099706;
		public static final int paycenter_skin_blue_5 = 2131099707;
		public static final int paycenter_skin_coffee_1 = 2131099718;
		public static final int paycenter_skin_coffee_2 = 2131099719;
		public static final int paycenter_skin_coffee_3 = 2131099720;
		public static final int paycenter_skin_coffee_4 = 2131099721;
		public static final int paycenter_skin_coffee_5 = 2131099722;
		public static final int paycenter_skin_green_1 = 2131099698;
		public static final int paycenter_skin_green_2 = 2131099699;
		public static final int paycenter_skin_green_3 = 2131099700;
		public static final int paycenter_skin_green_4 = 2131099701;
		public static final int paycenter_skin_green_5 = 2131099702;
		public static final int paycenter_skin_orange_1 = 2131099713;
		public static final int paycenter_skin_orange_2 = 2131099714;
		public static final int paycenter_skin_orange_3 = 2131099715;
		public static final int paycenter_skin_orange_4 = 2131099716;
		public static final int paycenter_skin_orange_5 = 2131099717;
		public static final int paycenter_skin_red_1 = 2131099708;
		public static final int paycenter_skin_red_2 = 2131099709;
		public static final int paycenter_skin_red_3 = 2131099710;
		public static final int paycenter_skin_red_4 = 2131099711;
		public static final int paycenter_skin_red_5 = 2131099712;
		public static final int paycenter_str_color_3 = 2131099692;
		public static final int paycenter_str_color_4 = 2131099693;
		public static final int paycenter_str_color_5 = 2131099694;
		public static final int paycenter_top_bg_black = 2131099685;
		public static final int paycenter_top_bg_black_line = 2131099686;
		public static final int paycenter_top_bg_blue = 2131099670;
		public static final int paycenter_top_bg_blue_line = 2131099671;
		public static final int paycenter_top_bg_coffee = 2131099673;
		public static final int paycenter_top_bg_coffee_line = 2131099674;
		public static final int paycenter_top_bg_green = 2131099676;
		public static final int paycenter_top_bg_green_line = 2131099677;
		public static final int paycenter_top_bg_red = 2131099679;
		public static final int paycenter_top_bg_red_line = 2131099680;
		public static final int paycenter_top_bg_yellow = 2131099682;
		public static final int paycenter_top_bg_yellow_line = 2131099683;
		public static final int paycenter_transparent = 2131099691;
		public static final int paycenter_white = 2131099650;
		// PayEco颜色值
		public static final int payeco_hintTextColor = 2131099736;
		/**
		 * The payeco_ colors occupy entries 81 to 88 (2131099729 to 2131099736).
		 */
		public static final int payeco_textColorBlack = 2131099731;
		public static final int payeco_textColorBlue = 2131099733;
		public static final int payeco_textColorGrayTwo = 2131099729;
		public static final int payeco_textColorWhite = 2131099730;
		public static final int payeco_textColorYellow = 2131099732;
		public static final int payeco_tipsTextColor = 2131099735;
		public static final int payeco_titleTextColor = 2131099734;
		/**
		 * textColorBlack, tipsTextColor and textColorGrayTwo are separate entries 89 to 91, not
		 * aliases of the payeco_ colors with similar names.
		 */
		public static final int textColorBlack = 2131099737;
		public static final int textColorGrayTwo = 2131099739;
		public static final int tipsTextColor = 2131099738;
	}

	/**
	 * Dimension IDs run from 0x7f070000 (2131165184, padding_small, entry 0) to entry 23 (2131165207,
	 * paycenter_rdo5).
	 */
	public static final class dimen {
		public static final int input_height = 2131165192;
		public static final int padding_large = 2131165186;
		public static final int padding_medium = 2131165185;
		public static final int padding_small = 2131165184;
		/**
		 * paycenter_rdo1 to paycenter_rdo5 are consecutive entries 19 to 23.
		 */
		public static final int paycenter_rdo1 = 2131165203;
		public static final int paycenter_rdo2 = 2131165204;
		public static final int paycenter_rdo3 = 2131165205;
		public static final int paycenter_rdo4 = 2131165206;
		public static final int paycenter_rdo5 = 2131165207;
		// 移动宝payeco字体配置
		public static final int payeco_button_textsize = 2131165199;
		public static final int payeco_large_textsize = 2131165197;
		public static final int payeco_larger_textsize = 2131165198;
		public static final int payeco_middle_textsize = 2131165196;
		public static final int payeco_normal_textsize = 2131165195;
		public static final int payeco_pw_textsize = 2131165200;
		public static final int payeco_pwkeyboard_button_textsize = 2131165201;
		public static final int payeco_pwkeyboard_toast_textsize = 2131165202;
		public static final int payeco_small_textsize = 2131165194;
		public static final int payeco_smaller_textsize = 2131165193;
		/**
		 * textsize1 to textsize5 are consecutive entries 3 to 7. input_height follows at entry 8.
		 */
		public static final int textsize1 = 2131165187;
		public static final int textsize2 = 2131165188;
		public static final int textsize3 = 2131165189;
		public static final int textsize4 = 2131165190;
		public static final int textsize5 = 2131165191;
	}

	/**
	 * Drawable IDs are 0x7f020000 plus an entry index: pay_bank_pressed (2130837505) is entry 1 and
	 * tab_bg (2130837765) is entry 261. Names that sit next to each other do not have neighbouring
	 * values, so never derive one ID from another by arithmetic.
	 */
	public static final class drawable {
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

	/**
	 * Layout IDs are 0x7f030000 (2130903040) plus an entry index. Here name order and value order
	 * agree: each field is one more than the one above, from demo_welcome (2130903041, entry 1) to
	 * paycenter_xlistview_footer (2130903106, entry 66).
	 */
	public static final class layout {
		public static final int demo_welcome = 2130903041;
		public static final int main = 2130903042;
		public static final int paycenter_activity_about_us = 2130903043;
		public static final int paycenter_activity_charge_record = 2130903044;
		public static final int paycenter_activity_feed_back = 2130903045;
		public static final int paycenter_activity_fine_game = 2130903046;
		public static final int paycenter_activity_foot = 2130903047;
		public static final int paycenter_activity_main = 2130903048;
		public static final int paycenter_activity_mini_browser_main = 2130903049;
		public static final int paycenter_activity_pay_center_bindphone = 2130903050;
		public static final int paycenter_activity_pay_center_complete_info = 2130903051;
		public static final int paycenter_activity_pay_center_email = 2130903052;
		public static final int paycenter_activity_pay_center_login = 2130903053;
		public static final int paycenter_activity_pay_center_modify_pwd = 2130903054;
		public static final int paycenter_activity_pay_center_regist = 2130903055;
		/**
		 * paycenter_activity_pay_center_usercenter (entry 16), paycenter_activity_usercenter (entry
		 * 19) and paycenter_layout_usercenter (entry 48) are three distinct layouts.
		 */
		public static final int paycenter_activity_pay_center_usercenter = 2130903056;
		public static final int paycenter_activity_pay_main_two = 2130903057;
		public static final int paycenter_activity_question = 2130903058;
		public static final int paycenter_activity_usercenter = 2130903059;
		public static final int paycenter_charge_record_month = 2130903060;
		public static final int paycenter_charge_record_week = 2130903061;
		/**
		 * paycenter_dialog_bind_phone (entry 22) and paycenter_dialog_bindphone (entry 24) are two
		 * different layouts that differ only by an underscore.
		 */
		public static final int paycenter_dialog_bind_phone = 2130903062;
		public static final int paycenter_dialog_bind_phone_validpassword = 2130903063;
		public static final int paycenter_dialog_bindphone = 2130903064;
		public static final int paycenter_dialog_complete = 2130903065;
		public static final int paycenter_dialog_framework = 2130903066;
		public static final int paycenter_dialog_login_email = 2130903067;
		public static final int paycenter_fqs_dialog = 2130903068;
		public static final int paycenter_gridview_pay_channel_item = 2130903069;
		public static final int paycenter_item_about_us = 2130903070;
		public static final int paycenter_item_bank = 2130903071;
		public static final int paycenter_item_choice = 2130903072;
		public static final int paycenter_item_finegame = 2130903073;
		public static final int paycenter_layout_account_cancel_pay = 2130903074;
		public static final int paycenter_layout_alipay = 2130903075;
		public static final int paycenter_layout_choice_item = 2130903076;
		public static final int paycenter_layout_common_edittext = 2130903077;
		public static final int paycenter_layout_common_title = 2130903078;
		public static final int paycenter_layout_dialog_content = 2130903079;
		public static final int paycenter_layout_float = 2130903080;
		public static final int paycenter_layout_float_tv = 2130903081;
		public static final int paycenter_layout_float_ucenter = 2130903082;
		public static final int paycenter_layout_mayicoin = 2130903083;
		public static final int paycenter_layout_prepaid_card = 2130903084;
		public static final int paycenter_layout_prepaid_choice = 2130903085;
		public static final int paycenter_layout_top = 2130903086;
		public static final int paycenter_layout_unionpay = 2130903087;
		public static final int paycenter_layout_usercenter = 2130903088;
		public static final int paycenter_layout_usercenter_top = 2130903089;
		public static final int paycenter_list_section = 2130903090;
		public static final int paycenter_loading = 2130903091;
		public static final int paycenter_login_username_item = 2130903092;
		public static final int paycenter_main_header = 2130903093;
		public static final int paycenter_mini_browser_menu = 2130903094;
		public static final int paycenter_progressbar = 2130903095;
		public static final int paycenter_question_item = 2130903096;
		public static final int paycenter_section_list_item = 2130903097;
		public static final int paycenter_simple_spinner_down_item = 2130903098;
		public static final int paycenter_spinner_item = 2130903099;
		public static final int paycenter_tab_layout = 2130903100;
		public static final int paycenter_textview_dialog = 2130903101;
		public static final int paycenter_update_dialog = 2130903102;
		public static final int paycenter_usercenter_question_bottom = 2130903103;
		public static final int paycenter_webview = 2130903104;
		public static final int paycenter_welcome_toast = 2130903105;
		public static final int paycenter_xlistview_footer = 2130903106;
	}

	/**
	 * Style IDs are 0x7f090000 (2131296256) plus an entry index, from AppTheme (entry 0) to
	 * user_center_about_us_20 (2131296321, entry 65).
	 */
	public static final class style {
		public static final int AppTheme = 2131296256;
		/**
		 * Entry 46, between paycenter_text_style_7 (45) and headerbar (47).
		 */
		public static final int Theme_UPPay = 2131296302;
		public static final int body_black = 2131296306;
		public static final int headerbar = 2131296303;
		public static final int paycenter_ck_style = 2131296267;
		public static final int paycenter_dialogstyle = 2131296257;
		public static final int paycenter_notitle_dialog_style = 2131296263;
		public static final int paycenter_rb_style = 2131296262;
		public static final int paycenter_tab_button_normal_style = 2131296264;
		public static final int paycenter_tab_button_pressed_style = 2131296265;
		/**
		 * The two tab heights are consecutive entries 4 and 5.
		 */
		public static final int paycenter_tab_height_40 = 2131296260;
		public static final int paycenter_tab_height_44 = 2131296261;
		/**
		 * The sized text styles group by size: 11 is entry 12, the 12s are 13 to 15, the 14s are 16 to
		 * 21 and the 15s are 22 to 24.
		 */
		public static final int paycenter_text_11_white = 2131296268;
		public static final int paycenter_text_12_big_black = 2131296270;
		public static final int paycenter_text_12_green = 2131296271;
		public static final int paycenter_text_12_light_black = 2131296269;
		public static final int paycenter_text_14_bright_gray = 2131296276;
		public static final int paycenter_text_14_dark_gray = 2131296277;
		public static final int paycenter_text_14_gray = 2131296275;
		public static final int paycenter_text_14_litle_black = 2131296274;
		public static final int paycenter_text_14_realwhite = 2131296273;
		public static final int paycenter_text_14_white = 2131296272;
		/**
		 * The shadow_black variants for 14, 16 and 34 are consecutive entries 38 to 40, apart from
		 * their plain counterparts.
		 */
		public static final int paycenter_text_14_white_shadow_black = 2131296294;
		public static final int paycenter_text_15_blue = 2131296279;
		public static final int paycenter_text_15_green = 2131296278;
		public static final int paycenter_text_15_white = 2131296280;
		public static final int paycenter_text_16_big_black = 2131296256;
		public static final int paycenter_text_16_bright_red = 2131296256;
		public static final int paycenter_text_16_dark_gray = 2131296256;
		public static final int paycenter_text_16_gray = 2131296256;
		public static final int paycenter_text_16_orange = 2131296256;
		public static final int paycenter_text_16_realwhite = 2131296256;
		public static final int paycenter_text_16_white = 2131296256;
		public static final int paycenter_text_16_white_shadow_black = 2131296295;
		/**
		 * The 18s are entries 32 to 35, followed by 24_orange (36) and 34_white (37).
		 */
		public static final int paycenter_text_18_big_black = 2131296291;
		public static final int paycenter_text_18_gray = 2131296288;
		public static final int paycenter_text_18_green = 2131296289;
		public static final int paycenter_text_18_white = 2131296290;
		public static final int paycenter_text_24_orange = 2131296292;
		public static final int paycenter_text_34_white = 2131296293;
		public static final int paycenter_text_34_white_shadow_black = 2131296296;
		/**
		 * paycenter_text_style_3 to _7 are consecutive entries 41 to 45.
		 */
		public static final int paycenter_text_style_3 = 2131296297;
		public static final int paycenter_text_style_4 = 2131296298;
		public static final int paycenter_text_style_5 = 2131296299;
		public static final int paycenter_text_style_6 = 2131296300;
		public static final int paycenter_text_style_7 = 2131296301;
		public static final int paycenter_top_tab_style = 2131296266;
		public static final int paycenter_ui_base_style = 2131296304;
		/**
		 * This style (2131296258) is a different resource from the view ID R$id.progressbar
		 * (2131362019), even though the names match.
		 */
		public static final int progressbar = 2131296258;
		public static final int progressbarupdate = 2131296259;
		/**
		 * By value the tip styles run tip22_gray (49), tip_gray (51), tip_gray_16 (52), tip18_gray
		 * (53), tip16_gray (54), tip18_green (55), tip_gray2 (56), tip_white (57), tip20_green (58),
		 * tip24_gray (59).
		 */
		public static final int tip16_gray = 2131296310;
		public static final int tip18_gray = 2131296309;
		public static final int tip18_green = 2131296311;
		public static final int tip20_green = 2131296314;
		public static final int tip22_gray = 2131296305;
		public static final int tip24_gray = 2131296315;
		public static final int tip_gray = 2131296307;
		public static final int tip_gray2 = 2131296312;
		public static final int tip_gray_16 = 2131296308;
		public static final int tip_white = 2131296313;
		/**
		 * The user_center styles are entries 60 to 69, starting with user_center itself. The three
		 * about_us and charge pairs are adjacent: about_us 64, about_us_20 65, charge_time 66,
		 * charge_sum 67.
		 */
		public static final int user_center = 2131296316;
		public static final int user_center_about_us = 2131296320;
		public static final int user_center_about_us_20 = 2131296321;
		public static final int user_center_charge_sum = 2131296323;
		public static final int user_center_charge_time = 2131296322;
		public static final int user_center_charge_tip = 2131296325;
		public static final int user_center_charge_type = 2131296324;
		public static final int user_center_fine_game_title = 2131296319;
		public static final int user_center_subject = 2131296318;
		public static final int user_center_url = 2131296317;
	}
}
