/*
 * Wraps file work for the payment code: creating a file when external storage is mounted, opening
 * the system installer for an APK, reading a whole file or stream into a byte array, and writing
 * bytes to a stream or over a file's old contents. Callers reach it through the getInstance
 * singleton. Failures are logged through PaymentLog and reported as false or null, except in
 * writeFile, which declares IOException.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件util封装类，包括创建文件，安装apk，以及读取文件和写文件等
 * 
 * 
 */
public class PaymentFileUtil {

	private static PaymentFileUtil fileUtil = null;

	private PaymentFileUtil() {
	}

	public static PaymentFileUtil getInstance() {
		if (fileUtil == null) {
			synchronized (PaymentFileUtil.class) {
				fileUtil = new PaymentFileUtil();
			}
		}
		return fileUtil;
	}

	/**
	 * Returns true when the directory and file exist afterwards, including when they already did;
	 * returns false if storage isn't mounted, mkdirs fails, or createNewFile fails or throws.
	 */
	public boolean createFile(String filePath, String fileName) {
		boolean success = true;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File destDir = new File(filePath);
			File file = new File(filePath + "/" + fileName);
			try {
				// 若文件路径不存在，就创建一个
				if (!(destDir.exists() && destDir.isDirectory())) {
					success = destDir.mkdirs();
				}
				if (success) {
					// 若指定的文件不存在，就创建一个
					if (!(file.exists() && file.isFile())) {
						// createNewFile returns false if the file appeared after the exists check.
						success = file.createNewFile();

					}
				}
			} catch (IOException e) {
				PaymentLog.getInstance().E("PaymentFileUtil", e);
				success = false;
			}
		} else {
			success = false;
		}
		return success;
	}

	public void installAPK(Context context, File fi) {
		Intent intent = new Intent();
		// Android rejects starting an activity from a non-Activity context unless this flag is
		// set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(fi),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Copies the file in 1024-byte chunks until read returns -1; a missing or unreadable file
	 * yields null.
	 */
	public byte[] readFile(File file) {
		try {
			FileInputStream is = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			bos.flush();
			byte[] result = bos.toByteArray();
			bos.close();
			is.close();
			return result;

		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentFileUtil", e);
			return null;
		}
	}

	/**
	 * Uses the same loop as above, and closes the caller's stream once all bytes are read.
	 */
	public byte[] readFile(FileInputStream fis) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = fis.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			bos.flush();
			byte[] result = bos.toByteArray();
			bos.close();
			fis.close();
			return result;
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentFileUtil", e);
			return null;
		}
	}

	/**
	 * 写数据到文件
	 * 
	 * @param os
	 *            写入的文件流
	 * @param data
	 *            写入的数据
	 * @return false / true
	 * @throws IOException
	 */
	public synchronized boolean writeFile(FileOutputStream os, byte[] data)
			throws IOException {
		boolean success;
		try {
			os.write(data);
			os.flush();
			success = true;
		} catch (Exception e) {
			os.close();
			PaymentLog.getInstance().E("PaymentFileUtil", e);
			success = false;
		}
		os.close();
		return success;
	}

	/**
	 * 替换文件中的内容
	 * 
	 * @param data
	 *            写入的数据
	 * @param file
	 *            写入的文件
	 * @return
	 */
	public boolean writeFileByNewContent(byte[] data, File file) {
		boolean return_value = false;
		try {
			// Opening a FileWriter truncates the file to zero length before the new bytes are
			// written.
			FileWriter fw = new FileWriter(file);
			fw.write("");
			fw.close();

			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 20 * 1024);
			// A null data array throws at data.length inside the try, so the method returns false.
			bos.write(data, 0, data.length);
			bos.flush();
			bos.close();
			fos.close();
			return_value = true;
		} catch (Exception e1) {
			PaymentLog.getInstance().E("PaymentFileUtil", e1);
		}
		return return_value;
	}

}
