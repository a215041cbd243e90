/*
 * Thin static wrappers over android.util.Log: info logs at info level, and error logs the
 * throwable's string form together with its stack trace.
 */
package com.pelvodex.down.core;

import android.util.Log;

/**
 * 下载模块的日志
 */
public class DebugLog {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
