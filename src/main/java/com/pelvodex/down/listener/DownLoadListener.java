/*
 * Callback contract that the download code calls from its worker threads. The status methods are
 * abstract, so every implementation must handle each of them. The onRequest* hooks have empty
 * default bodies, so only subclasses that collect request statistics override them. Because
 * callbacks arrive off the main thread, an implementation that updates views must post the work
 * back to the main thread.
 */
package com.pelvodex.down.listener;

import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.core.DownloadTask;

/**
 * 下载过程的回调。界面实现下载状态的方法；onRequest* 是网络请求的统计钩子，默认不做事。
 * 回调在下载线程中执行。
 */
public abstract class DownLoadListener {

	/** 没有断点记录，开始一个新任务 */
	public abstract void onAppDownFirst(DownloadTask task);

	public abstract void onDownStart(DownloadTask task);

	public abstract void onDownProgressChange(DownloadTask task, int speed, int downSize, int fileSize);

	/** 每次下载失败都会回调，之后下载器还会重试 */
	public abstract void onDownError(DownloadTask task, int retryCount, int errorType);

	/** task 为 null 时，任务还未分配下载器就被取消 */
	public abstract void onDownCanceled(DownloadTask task, DownloadSpec spec);

	/**
	 * DownService.startDown calls this right after a spec is handed to the scheduler, before any
	 * downloader has picked it up.
	 */
	public abstract void onDownQueueOffer(DownloadSpec spec);

	public abstract void onVerifyMd5(DownloadTask task);

	public abstract void onVerifyMd5Success(DownloadTask task);

	public abstract void onVerifyMd5Fail(DownloadTask task);

	public abstract void onRequestHijacked(DownloadTask task);

	public abstract void onHijackedIsGood(DownloadTask task);

	public void onRequestSourceStation(DownloadTask task) {
	}

	public void onRequestIpDown(DownloadTask task) {
	}

	public void onRequestDownStart(DownloadTask task) {
	}

	public void onRequestStandbyDownStart(DownloadTask task) {
	}

	public void onRequestContinueDownStart(DownloadTask task) {
	}

	public void onRequestDownError(DownloadTask task) {
	}

	public void onRequestStandbyDownError(DownloadTask task) {
	}

	public void onRequestContinueDownError(DownloadTask task) {
	}
}
