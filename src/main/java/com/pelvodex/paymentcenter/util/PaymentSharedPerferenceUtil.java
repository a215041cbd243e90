/*
 * Wraps a single named Android SharedPreferences file opened in private mode, with typed getters
 * and auto-committing setters. The constructor opens the file and creates one Editor, which every
 * write and clear reuses. Each put commits immediately and synchronously, so writes block the
 * calling thread until they reach disk.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/***
 * 用于操作本地SharedPerference
 */
public class PaymentSharedPerferenceUtil {
	
	public static final String MAYI_COIN_KEY = "coin_pri_key";
	public static final String MAYI_COIN_SHARED  ="mayi_coint_hash_shared";
	public static final String USER_LIST = "user_list";
	public static final String USER_LIST_PERFERENCE = "user_list_perference";
	
	/**
	 * Both of these are set only in the constructor, so they are non-null for the whole life of
	 * the object.
	 */
	private SharedPreferences sharedPerences = null;
	private SharedPreferences.Editor editor = null;

	public PaymentSharedPerferenceUtil(Context context, String xmlName) {

		initShared(context, xmlName);

	}

	private void initShared(Context context, String xmlName) {
		sharedPerences = context.getSharedPreferences(xmlName,
				Context.MODE_PRIVATE);
		// One Editor is kept and reused, so every write and clear goes through the same instance.
		editor = sharedPerences.edit();
	}

	/* * 清空perference */
	public void clear() {
		editor.clear();
		// commit() writes synchronously. Without it, the clear would stay pending in the Editor.
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defV) {
		// This returns the default when the key is absent. SharedPreferences throws
		// ClassCastException if the key was stored under another type.
		return sharedPerences.getBoolean(key, defV);
	}

	public float getFloat(String key, float defV) {
		return sharedPerences.getFloat(key, defV);
	}

	public int getInteger(String key, int defV) {
		return sharedPerences.getInt(key, defV);
	}

	public long getLong(String key, long defV) {
		return sharedPerences.getLong(key, defV);
	}

	public String getString(String key, String defV) {
		return sharedPerences.getString(key, defV);
	}

	public void putBoolean(String key, boolean value) {
		// Chaining commit() persists each value at once rather than batching writes.
		editor.putBoolean(key, value).commit();
	}

	public void putFloat(String key, float value) {
		editor.putFloat(key, value).commit();
	}

	public void putInteger(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value).commit();
	}

	public void putMap(String key, Map map) {

	}

	public void putString(String key, String value) {
		editor.putString(key, value).commit();
	}

}
