/*
 * Computes a file's MD5 by streaming it through an 8 KB buffer, then renders the digest as
 * lowercase hex. Any failure, such as a missing file, yields null.
 */
package com.pelvodex.down.core;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5Util {

	/**
	 * 文件的md5，32位小写十六进制；读取失败返回 null
	 */
	public static String getFileMd5(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking gives an int from 0 to 255, so each of the 16 digest bytes becomes
				// exactly two hex digits, 32 in all; byte -1 gives ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
