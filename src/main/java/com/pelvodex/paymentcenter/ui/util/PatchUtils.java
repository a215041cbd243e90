/*
 * Merges a diff file with the installed APK of a given package into a new APK, using the native
 * patch routine on a worker thread, and reports the outcome on the main looper. patchFile looks up
 * the package's publicSourceDir, stores the callback and queues a task on
 * PaymentThreadPoolManager. The task posts APK_PATCH_SUCCESS, with the new path in a Bundle under
 * "newApkPath", or APK_PATCH_FAIL to the static mHandler. mHandler is a PatchHandler that calls
 * the stored callback, so getInstance must run once before patchFile to create it. The class also
 * hashes files to MD5 hex and copies a file to a target path.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class PatchUtils {
	/**
	 * Shared instance, created by the first getInstance call; Context arguments on later calls are
	 * ignored.
	 */
	private static PatchUtils utils;
	/**
	 * These "what" codes are the only ones PatchHandler handles, and the task in patchFile sends
	 * one of them.
	 */
	static final int APK_PATCH_SUCCESS = 0;
	static final int APK_PATCH_FAIL = 1;
	
	public interface IPatchApk{
		/**
		 * apk合并成功，返回合并后新的apk文件路径
		 * @param newApkPath 
		 */
		public void onPatchSuccess(String newApkPath);
		/**合并失败*/
		public void onPatchFail();
	}
	/**
	 * Static and set by the constructor; bound to the main looper, so callbacks run on the UI
	 * thread.
	 */
	static Handler mHandler ;
	
	/**
	 * Holds the callback from the most recent patchFile call; a newer call replaces it, so a patch
	 * still running reports to the newer callback.
	 */
	IPatchApk callBack;
	
	private PatchUtils(Context context) {
		mHandler = new PatchHandler(this, context.getMainLooper());
	}
	
	public static PatchUtils getInstance(Context context){
		if (utils == null) {
			utils = new PatchUtils(context);
		}
		return utils;
		
	}
	/**将包源文件拷贝到指定路径下
	 * @param sourcePath  仅用于参数校验
	 * @param targetPath  copy目标路径
	 * @param filePath     包源路径
	 * @return           成功返回"success"，失败返回错误信息
	 */
	private String backupApplication(String sourcePath , String targetPath , String filePath) {
		// Only sourcePath and targetPath are checked; filePath is the file that is actually read.
		if (sourcePath == null || 
				sourcePath.length() == 0 || 
				targetPath == null || 
				targetPath.length() == 0 ) {
			return "illegal parameters";
		}

		File file = new File(filePath);
		if( !file.exists() ) {
			return filePath +  " doesn't exist!";
		}
		FileInputStream is;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return e.getMessage();
		}

		// Creates the target's parent directories, e.g. "/sdcard/a/b.apk" makes "/sdcard/a"; a
		// path with no '/' skips this.
		int lastIndex = targetPath.lastIndexOf('/');	
		if( lastIndex != -1 ) {
			File dir = new File(targetPath.substring(0, lastIndex) );
			dir.mkdirs();
		}

		int length = 0;		
		byte[] buffer = new byte[1024];
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(targetPath);
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while( true ) {
				length = is.read(buffer, 0, buffer.length);

				if( length == -1 ) {
					break;
				}	
				os.write(buffer, 0, length);				
			}	
			return "success";
		} catch (IOException e) {
			e.printStackTrace();
			return e.getMessage();
		}	
		finally{	
			// A return in this finally block replaces the try block's result, so a close failure
			// returns its message instead of "success".
			try {
				if( os != null ) {
					os.close();
				}
				if( is != null ) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return e.getMessage();
			}
		}	

	}
	/**生成给定文件路径文件的MD5值
	 * @param filePath
	 * @return
	 */
	public String getFileMD5(String filePath){
		File sendFile = new File(filePath);
		String ret = null;
		// Returns null when the path is not a regular file or when any exception occurs while
		// hashing.
		if( sendFile.isFile() ) {
			byte[] data = new byte[1024];
			MessageDigest md5;
			try {
				md5 = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(sendFile);
				int length = 0;
				while( true ) {
					length = in.read(data, 0, data.length);
					if (length == -1) {
						break;
					}
					md5.update(data, 0, length);
				}
				in.close();
				byte[] byteArray = md5.digest();
				// Signum 1 keeps the digest positive, and %032x left-pads with zeros, so a digest
				// starting with a zero byte still yields 32 hex characters.
				BigInteger bi = new BigInteger(1,  byteArray);
				ret = String.format("%032x", bi);

			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		return ret;
	}
	/**调用底层合并apk方法
	 * @param apkPath
	 * @param newApkPath
	 * @param patchFile
	 * @return
	 */
	static native int patch(String apkPath, String newApkPath, String patchFile);

	/**合并apk
	 * @param context
	 * @param diffFilePath 差分文件路径
	 * @param packageName 旧安装app包名
	 * @param newApkPath 产生新的apk路径
	 */
	public void patchFile(Context context,final String diffFilePath,String packageName,final String newApkPath,IPatchApk callBack){
		final ApplicationInfo applicationInfo;

		try {
			// Throws NameNotFoundException if the package is not installed; then nothing is queued
			// and no callback runs.
			applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
			this.callBack = callBack;
			
			Runnable task = new Runnable() {
				@Override
				public void run() {
					System.out.println(applicationInfo.publicSourceDir+","+newApkPath+","+diffFilePath);
					// The installed APK at publicSourceDir is the base that the diff file is
					// applied to.
					int result = patch(applicationInfo.publicSourceDir,newApkPath,diffFilePath);
					System.out.println("isSuccess:"+result);
					// The native call returns 0 on success; any other value is treated as failure.
					if(result == 0){
						Bundle bundle = new Bundle();
						bundle.putString("newApkPath", newApkPath);
						Message message = Message.obtain();
						message.what = APK_PATCH_SUCCESS;
						message.setData(bundle);
						mHandler.sendMessage(message);
					}else if( result != 0 ){
						System.out.println("failfailfailfailfailfailfailfail");
						mHandler.sendEmptyMessage(APK_PATCH_FAIL);
					}
				}
			};
			// The patch runs asynchronously, so patchFile returns before any callback.
			PaymentThreadPoolManager.getInstance().addTask(task);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
