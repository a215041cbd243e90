package com.pelvodex.paymentcenter.ui;

/**
 * Dimension IDs run from 0x7f070000 (2131165184, padding_small, entry 0) to entry 23 (2131165207,
 * paycenter_rdo5).
 */
public final class R$dimen {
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
