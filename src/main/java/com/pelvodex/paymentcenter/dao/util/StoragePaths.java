/*
 * Fixed directories on shared external storage, computed once at class load, so a storage root
 * that changes later isn't reflected; userDataDir sits beneath baseDir.
 */
package com.pelvodex.paymentcenter.dao.util;

import android.os.Environment;

public class StoragePaths {

    public static final String baseDir = Environment.getExternalStorageDirectory().toString()
            + "/system/android/data/ucenter/";
    public static final String userDataDir = baseDir + "userdata/";


    public static int modeDefault = 0;
    public static int modeAlternate = 1;

}
