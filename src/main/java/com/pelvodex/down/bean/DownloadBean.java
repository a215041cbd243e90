/*
 * Holds one download resource as plain mutable fields, with many alias getters and setters that
 * read or write the same field, so callers using different names share one value. Setters may run
 * in any order and with null, and the last writer of an aliased field wins: setTag after setAppId
 * replaces the id. The downloader uses getId and getRecordKey as the keys of its resume record,
 * and fills in file, size, speed, downloaded size and error type while it runs.
 */
package com.pelvodex.down.bean;

import java.io.File;
import java.net.URL;

/**
 * 一个下载资源。调用方各用自己的名字设置同一个属性：
 * appId = softId = tag（也是记录的 news_id），type = sourceType = downloadMode = downType（记录的 data_type），
 * packageName = key = patchSource（下载器查重用的 name），extension = suffix = fileSuffix，
 * savePath = saveDir，appName = softName，md5 = predictFileMd5，title 即下载地址 url。
 */
public class DownloadBean {
	private String appId = null;// 文件id
	/**
	 * Also returned by getRecordKey, so changing the download mode changes which resume record
	 * this resource maps to.
	 */
	private String type = null;// 资源类型，"1" 为 apk
	private String packageName = null;// 下载key，用于确保不下载重复文件
	private String url = null;
	/**
	 * The address reached after redirects, written by DownloadRunner and classified against its
	 * host lists to detect hijacking.
	 */
	private String afterJumpUrl = null;
	private String savePath = null;
	private String fileName = null;
	private String extension = null;
	private String appName = null;
	/**
	 * Read back through getPredictFileMd5 and compared, ignoring case, with the downloaded file's
	 * digest during verification.
	 */
	private String md5 = null;// 预期的文件md5
	private String fileMd5 = null;
	private String serverMd5 = null;
	private String extra = null;
	private String downloadKey = null;
	private boolean alternateSource = false;
	/**
	 * Set from the response's content length, an int.
	 */
	private int fileSize = 0;
	private int speed = 0;
	private int downloadedSize = 0;
	/**
	 * Codes set by the runner: 1 for a 404, 4 for a redirect without a supported suffix, 5 for a
	 * socket timeout, 6 for another I/O error, 8 when the device or resource is busy.
	 */
	private int errorType = 0;
	private File file = null;
	private Object owner = null;

	/**
	 * Same field as getAppId, getSoftId and getTag.
	 */
	public String getId() {
		return appId;
	}

	/**
	 * Returns type rather than a separate key; the runner pairs it with getId to find the resume
	 * record.
	 */
	public String getRecordKey() {
		return type;
	}

	/**
	 * Returns packageName, the value set by setPackageName or setKey.
	 */
	public String getName() {
		return packageName;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getSoftId() {
		return appId;
	}

	public void setSoftId(String softId) {
		this.appId = softId;
	}

	public String getTag() {
		return appId;
	}

	public void setTag(String tag) {
		this.appId = tag;
	}

	public String getSourceType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDownloadMode(String downloadMode) {
		this.type = downloadMode;
	}

	public void setDownType(String downType) {
		this.type = downType;
	}

	public boolean isAlternateSource() {
		return alternateSource;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setKey(String key) {
		this.packageName = key;
	}

	public String getPatchSource() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Writes url, so a title set after setUrl replaces the download address.
	 */
	public void setTitle(String title) {
		this.url = title;
	}

	/**
	 * 下载地址的路径部分，换镜像时接在镜像域名之后
	 */
	public String getUrlPath() {
		try {
			// URL.getFile keeps the query, so a path /a/b.apk with query x=1 returns /a/b.apk?x=1;
			// a null or malformed url throws inside and gives null, which callers check before
			// swapping hosts.
			return new URL(url).getFile();
		} catch (Exception e) {
			return null;
		}
	}

	public String getAfterJumpUrl() {
		return afterJumpUrl;
	}

	public void setAfterJumpUrl(String afterJumpUrl) {
		this.afterJumpUrl = afterJumpUrl;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getSaveDir() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getSuffix() {
		return extension;
	}

	public void setSuffix(String suffix) {
		this.extension = suffix;
	}

	public void setFileSuffix(String fileSuffix) {
		this.extension = fileSuffix;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setSoftName(String softName) {
		this.appName = softName;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getPredictFileMd5() {
		return md5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public void setServerMd5(String serverMd5) {
		this.serverMd5 = serverMd5;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtraParam(String extra) {
		this.extra = extra;
	}

	public void setDownloadKey(String downloadKey) {
		this.downloadKey = downloadKey;
	}

	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	/**
	 * 放开对存储文件的引用，下载器再次下载时会重新设置
	 */
	public void release() {
		// Only the file reference is dropped; the file on disk stays.
		this.file = null;
	}
}
