/*
 * Writes to the Android log with one fixed tag per level, and only when
 * PaymentConstants.MMY_TESTMODE is true; otherwise every call does nothing.
 */
package com.pelvodex.paymentcenter.util;

import android.util.Log;

public class PaymentLog {
    private static PaymentLog instance = null;

    private PaymentLog() {
    }

    public static PaymentLog getInstance() {
        if (instance == null) {
            instance = new PaymentLog();
        }

        return instance;
    }

    /**
     * Logs the message together with the throwable's stack trace. The throwable must be non-null,
     * because its message is read.
     */
    public void E(String args, Throwable throwable) {
        if (PaymentConstants.MMY_TESTMODE) {
            Log.e("MMYPAY_THROWABLE",
                args + " / " + throwable.getMessage(), throwable);
        }
    }

    public void d(String str) {
        if (PaymentConstants.MMY_TESTMODE) {
            Log.d("MMYPAY_DEBUG", str);
        }
    }

    public void i(String str) {
        if (PaymentConstants.MMY_TESTMODE) {
            Log.i("MMYPAY_INFO", str);
        }
    }

    public void v(String str) {
        if (PaymentConstants.MMY_TESTMODE) {
            Log.v("MMYPAY_VERBOSE", str);
        }
    }

    public void w(String str) {
        if (PaymentConstants.MMY_TESTMODE) {
            Log.w("MMYPAY_WARN", str);
        }
    }
}
