package com.pelvodex.paymentcenter.ui;

/**
 * Array resource IDs are 0x7f050000 plus an entry index. For example, 2131034112 is entry 0 and
 * 2131034127 (anhui_province_item) is entry 15.
 */
public final class R$array {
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
