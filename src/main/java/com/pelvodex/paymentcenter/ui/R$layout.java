package com.pelvodex.paymentcenter.ui;

/**
 * Layout IDs are 0x7f030000 (2130903040) plus an entry index. Here name order and value order
 * agree: each field is one more than the one above, from demo_welcome (2130903041, entry 1) to
 * paycenter_xlistview_footer (2130903106, entry 66).
 */
public final class R$layout {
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
