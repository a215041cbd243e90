package com.pelvodex.paymentcenter.ui;

/**
 * Style IDs are 0x7f090000 (2131296256) plus an entry index, from AppTheme (entry 0) to
 * user_center_about_us_20 (2131296321, entry 65).
 */
public final class R$style {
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
