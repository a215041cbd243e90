/*
 * Mutable per-app state for one download list entry, combining catalog data, progress counters,
 * the row's ProgressBar view and the underlying DownloadBean.
 */
package com.pelvodex.paymentcenter.model;

import android.widget.ProgressBar;

import com.pelvodex.down.bean.DownloadBean;

/**
 * 下载信息封装.
 */

public class DownloadTaskInfo {
	private String packageName;// 应用包名，唯一key
	private String appName;// 应用名称
	private String iconUrl;// 图标链接
	private int appId;// 应用id
	private int position;// 在列表中的位置
	/**
	 * Byte counts are ints, so files of 2,147,483,648 bytes or more cannot be represented.
	 */
	private int downloadedBytes;// 已完成长度
	private int downCount;// 下载次数
	/**
	 * Display size is kept as text, separate from the numeric fileSize.
	 */
	private String appSize;// 应用大小
	private String downUrl;// 下载链接
	private int fileSize;// 文件总长度
	/**
	 * Starts at 0 until setDownState changes it; no other states are defined here.
	 */
	private int downState = 0;// 下载状态
	private String introduction;// 推荐语
	/**
	 * Installed flag is an int, not a boolean, and the shown code gives its values no meaning.
	 */
	private int installed;// 是否已安装
	/**
	 * Holds a live view reference, so an instance kept beyond its list row keeps that view
	 * reachable.
	 */
	private ProgressBar progressBar;// 进度条
	private DownloadBean downloadBean;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setDownloadBean(DownloadBean downloadBean) {
		this.downloadBean = downloadBean;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setInstalled(int installed) {
		this.installed = installed;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public int getDownCount() {
		return downCount;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setDownloadedBytes(int downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDownState(int downState) {
		this.downState = downState;
	}

	public int getAppId() {
		return appId;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public int getPosition() {
		return position;
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getDownState() {
		return downState;
	}

	/**
	 * Joins three fields with commas and no spaces, e.g. packageName a.b, appName Demo and appId 7
	 * give a.b,Demo,7; null fields print as null.
	 */
	@Override
	public String toString() {
		return packageName + "," + appName + "," + appId;
	}

}
