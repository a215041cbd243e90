package com.pelvodex.paymentcenter.model;

import android.widget.ProgressBar;

import com.pelvodex.down.bean.DownloadBean;

/**
 * 下载信息封装.
 */

public class DownloadTaskInfo {
	private String taskKey;// 唯一key
	private String fileName;// 文件名称
	private String url;// 下载链接
	private int threadCount;// 线程数量
	private int totalBytes;// 总长度
	private int downloadedBytes;// 已完成长度
	private int status;// 下载状态
	private String savePath;// 下载后保存路径
	private String title;// 名称
	private int retryCount;// 重试计数
	private int errorCode = 0;
	private String checksum;// 下载校验和
	private int maxThreads;// 最大线程数
	private ProgressBar progressBar;// 进度条
	private DownloadBean listener;

	public String getUrl() {
		return url;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setListener(DownloadBean listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setMaxThreads(int maxThreads) {
		this.maxThreads = maxThreads;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getStatus() {
		return status;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDownloadedBytes(int downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public String getTitle() {
		return title;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return taskKey + "," + fileName + "," + threadCount;
	}

}
