package com.torberio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int actionbar_compat_background=0x7f02005a;
        public static final int detail_function_buy_normal=0x7f02005b;
        public static final int ic_action_search=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int xm_amount_input=0x7f02004f;
        public static final int xm_back_n=0x7f020117;
        public static final int xm_back_p=0x7f020118;
        public static final int xm_back_selector=0x7f020119;
        public static final int xm_charge_button_down=0x7f020050;
        public static final int xm_charge_button_namol=0x7f020051;
        public static final int xm_charge_button_selector=0x7f020052;
        public static final int xm_charge_choose=0x7f020053;
        public static final int xm_close_down_charge=0x7f020054;
        public static final int xm_close_nomal_charge=0x7f020055;
        public static final int xm_close_selector=0x7f020056;
        public static final int xm_content_bg=0x7f02011a;
        public static final int xm_edit_bg=0x7f02011b;
        public static final int xm_globe_menu=0x7f02011c;
        public static final int xm_logo_1015_charge=0x7f020057;
        public static final int xm_menu_left=0x7f02011d;
        public static final int xm_menu_middle=0x7f02011e;
        public static final int xm_menu_right=0x7f02011f;
        public static final int xm_pay_btn_bg=0x7f020120;
        public static final int xm_pay_btn_n=0x7f020121;
        public static final int xm_pay_btn_p=0x7f020122;
        public static final int xm_pay_porait_bg=0x7f020123;
        public static final int xm_welcome=0x7f020124;
    }
    public static final class dimen {
        public static final int padding_large=0x7f080002;
        public static final int padding_medium=0x7f080001;
        public static final int padding_small=0x7f080000;
    }
    public static final class id {
        public static final int btn_pay=0x7f0a0190;
        public static final int btn_return=0x7f0a0191;
        public static final int editText_num=0x7f0a018e;
        public static final int linearLayout1=0x7f0a019a;
        public static final int linearLayout2=0x7f0a019d;
        public static final int list_xm_pay=0x7f0a01a9;
        public static final int relativeLayout1=0x7f0a0199;
        public static final int rl_line1=0x7f0a01a2;
        public static final int rl_line2=0x7f0a01a3;
        public static final int rl_line3=0x7f0a01a4;
        public static final int rl_line4=0x7f0a01a5;
        public static final int rl_line5=0x7f0a01a6;
        public static final int textView_itemName=0x7f0a018c;
        public static final int textView_rmb=0x7f0a018f;
        public static final int textView_title=0x7f0a01a0;
        public static final int textView_unitPrice=0x7f0a018d;
        public static final int tv_pay_item_buy=0x7f0a01a8;
        public static final int tv_pay_item_name=0x7f0a01a7;
        public static final int xm_button_float_id=0x7f0a0192;
        public static final int xm_choose_pay=0x7f0a01a1;
        public static final int xm_id_pay_unit_name=0x7f0a019f;
        public static final int xm_id_you_should_poy=0x7f0a019e;
        public static final int xm_tx_num=0x7f0a019b;
        public static final int xm_tx_num_follow_text=0x7f0a019c;
    }
    public static final class layout {
        public static final int xm_base_pay=0x7f030047;
        public static final int xm_float_button=0x7f030048;
        public static final int xm_layout_base_pay_v2=0x7f03004b;
        public static final int xm_layout_base_pay_v3=0x7f03004c;
        public static final int xm_layout_base_pay_v3_porait=0x7f03004d;
        public static final int xm_layout_proxy_activity=0x7f03004e;
        public static final int xm_pay_item=0x7f03004f;
        public static final int xm_pay_list=0x7f030050;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int buy=0x7f05002f;
        public static final int goodsname=0x7f05002e;
        public static final int hello_world=0x7f050003;
        public static final int menu_settings=0x7f050004;
        public static final int title_activity_main=0x7f050005;
        public static final int xm_cancel=0x7f050019;
        public static final int xm_check_login_failed=0x7f05000a;
        public static final int xm_check_login_loading=0x7f050009;
        public static final int xm_check_update_failed=0x7f05000c;
        public static final int xm_check_update_loading=0x7f05000b;
        public static final int xm_confirm=0x7f050018;
        public static final int xm_create_xm_order_failed=0x7f050008;
        public static final int xm_create_xm_order_loading=0x7f050006;
        public static final int xm_string_currency_rmb_name=0x7f05002a;
        public static final int xm_string_currency_rmb_unitname=0x7f05002b;
        public static final int xm_download_cancel=0x7f050012;
        public static final int xm_download_error_no_space=0x7f050017;
        public static final int xm_download_error_no_space111=0x7f050016;
        public static final int xm_download_error_retry=0x7f050015;
        public static final int xm_download_error_title=0x7f050014;
        public static final int xm_string_ge=0x7f050021;
        public static final int xm_string_input_num=0x7f050020;
        public static final int xm_string_patching=0x7f05002d;
        public static final int xm_string_pay_btn=0x7f050022;
        public static final int xm_string_pay_failed=0x7f050024;
        public static final int xm_string_pay_item_name=0x7f05001a;
        public static final int xm_string_pay_item_num=0x7f05001b;
        public static final int xm_string_pay_item_price_in_rmb=0x7f05001d;
        public static final int xm_string_pay_item_unit=0x7f05001c;
        public static final int xm_pay_notice_money=0x7f050007;
        public static final int xm_string_pay_support=0x7f050025;
        public static final int xm_string_pay_title=0x7f05001f;
        public static final int xm_string_pay_total_title=0x7f05001e;
        public static final int xm_string_pay_total_unit=0x7f050023;
        public static final int xm_receive_chargePoint_failed=0x7f050031;
        public static final int xm_receive_chargePoint_loding=0x7f050030;
        public static final int xm_string_relogin_noneed=0x7f050026;
        public static final int xm_string_check_download_file=0x7f05002c;
        public static final int xm_string_login_info_failed=0x7f050028;
        public static final int xm_string_login_info_getting=0x7f050027;
        public static final int xm_string_sure=0x7f050029;
        public static final int xm_update_cancel=0x7f05000e;
        public static final int xm_update_download_complete_notify=0x7f050013;
        public static final int xm_update_downloading=0x7f050011;
        public static final int xm_update_exit=0x7f050010;
        public static final int xm_update_ok=0x7f05000d;
        public static final int xm_update_title=0x7f05000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060001;
        public static final int AppTheme=0x7f060000;
        public static final int AudioFileInfoOverlayText=0x7f060007;
        public static final int DialogStyle=0x7f060005;
        public static final int LoginAudioFileInfoOverlayButtonText=0x7f060009;
        public static final int MyDialogStyle=0x7f060006;
        public static final int NoticeAudioFileInfoOverlayText=0x7f060008;
        public static final int XMDialogActivity=0x7f060002;
        public static final int XMPayFont=0x7f060003;
        public static final int XMPayFontBigger=0x7f060004;
    }
    public static final class color {
        public static final int xm_color_pay_backgraund=0x7f070000;
        public static final int xm_color_pay_rmb=0x7f070002;
        public static final int xm_color_pay_support=0x7f070003;
        public static final int xm_color_pay_text=0x7f070001;
    }
}
