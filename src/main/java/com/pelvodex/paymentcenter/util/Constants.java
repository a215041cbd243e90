/*
 * Holds process-wide values as static fields. These include the file and key names for the
 * system.ini settings, the tab and record flags (0 for charge or pay, 1 for consume or no pay),
 * and mutable shared state such as the session token, a PaymentFloat instance and install-tracking
 * collections.
 */
package com.pelvodex.paymentcenter.util;

import com.pelvodex.paymentcenter.ui.usercenter.view.PaymentFloat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    public static final String INI_SDK_FILE_NAME = "system.ini";
    public static final String INI_SDK_SESSION_STR = "systemSet";
    public static final String INI_SDK_MD5_CURR_STR = "sdkMd5";
    public static final String INI_SDK_VER_CURR_STR = "sdkVersionCode";


    public static PaymentFloat paymentFloat;

    /**
     * Plain HashMap and ArrayList instances, shared by every caller in the process.
     */
    public static Map SOFT_INSTALLING = new HashMap();
    public static Map SOFT_INSTALLED_MAP = new HashMap();
    public static List NOTIFY_ID_LIST = new ArrayList();
    public static int CHARGE_RECORD_FLAG = 0;
    public static int CONSUME_RECORD_FLAG = 1;
    public static int TAB_PAY_FLAG = 0;
    public static int TAB_NO_PAY_FLAG = 1;

    /**
     * They start as empty strings, so reading them before assignment yields "" rather than null.
     */
    public static String TOKEN = "";
    public static String SESSION = "";
    public static String DOWN_RECORD_FILE_NAME = "downloadrecord";
    public static String DOWN_SIZE = "downSize";
    public static String FILE_SIZE = "fileSize";
    public static String SDCARD_POSI = "sdcard";
    public static String SOFT_ID = "softid";


    /**
     * Null and -1 mean that no SDK package values have been loaded yet.
     */
    public static String SDK_MD5_CURR = null;    //sdk数据包的md5
    public static int SDK_VER_CURR = -1; //sdk版本号
    public static String FILE_MD5 = null;
    public static int IS_INCREMENT = 0;
    public static String USER_CENTER_WEB_URL = null;
    public static String CHARGE_CENTER_WEB_URL = null;


}
