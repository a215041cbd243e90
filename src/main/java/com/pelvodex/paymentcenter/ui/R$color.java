package com.pelvodex.paymentcenter.ui;

/**
 * Color IDs are 0x7f060000 plus an entry index: paycenter_little_gray (2131099648) is entry 0 and
 * pay_float_tv_style (2131099740) is entry 92. Every field is a compile-time constant, so javac
 * copies the value into each class that reads it. A changed value reaches only classes recompiled
 * against this one.
 */
public final class R$color {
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
