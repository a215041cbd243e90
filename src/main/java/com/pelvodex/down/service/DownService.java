/*
 * Android service that owns the download state. startDown and pauseDown wrap a DownloadBean in a
 * DownloadSpec tagged 1 or 2 and pass it to a DownScheduler thread, which this service shares with
 * its queues and its three-slot downloader array. onCreate starts the scheduler and an
 * IpListLoader thread, so every public action assumes onCreate has already run. startDown calls
 * the listener unconditionally, so setDownLoadListener must come first; otherwise the spec is
 * queued and then a NullPointerException follows.
 */
package com.pelvodex.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.core.DebugLog;
import com.pelvodex.down.core.DownloadTask;
import com.pelvodex.down.listener.DownLoadListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 下载服务：持有下载与取消队列和下载器组，由调度线程分配任务
 */
public class DownService extends Service {

	/** 下载被劫持时的备用地址，由 IpListLoader 按服务端的ip列表更新 */
	public static String[] fallbackMirrors = {"http://apkegg.mirror.example"};

	/** 镜像组，由 DownBinder.setDownType 设置 */
	public int downType = 0;

	/**
	 * These fields are package-private, so other classes in this package can reach the same queue
	 * instances.
	 */
	ConcurrentLinkedQueue<DownloadSpec> downloadQueue = new ConcurrentLinkedQueue<DownloadSpec>();
	ConcurrentLinkedQueue<DownloadSpec> cancelQueue = new ConcurrentLinkedQueue<DownloadSpec>();

	public DownLoadListener listener = null;

	/**
	 * There are three slots, so at most three tasks are tracked as active at once; findIndexOf
	 * scans them in order.
	 */
	DownloadTask[] downloaders = new DownloadTask[3];

	private DownScheduler scheduler = null;

	@Override
	public void onCreate() {
		super.onCreate();
		scheduler = new DownScheduler(this);
		scheduler.start();
		new Thread(new IpListLoader(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownBinder(this);
	}

	public void setDownLoadListener(DownLoadListener listener) {
		this.listener = listener;
	}

	public void startDown(DownloadBean bean) {
		DownloadSpec spec = new DownloadSpec(bean, 1);
		scheduler.enqueue(spec);
		listener.onDownQueueOffer(spec);
	}

	public void addDownload(DownloadBean bean) {
		startDown(bean);
	}

	public void pauseDown(DownloadBean bean) {
		scheduler.enqueue(new DownloadSpec(bean, 2));
	}

	/**
	 * 取消等待中的任务，通知所有下载器停止
	 */
	public void stopDownload() {
		scheduler.shutdown();
	}

	public void stopDownloads() {
		stopDownload();
	}

	/**
	 * 正在下载该任务的下载器序号，没有则为 -1
	 */
	int findIndexOf(String name) {
		for (int i = 0; i < downloaders.length; i++) {
			if (downloaders[i] != null && downloaders[i].isStarted()
					&& downloaders[i].getRequest() != null
					&& name.equals(downloaders[i].getRequest().getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 短地址后附加的渠道标识；没有渠道时为 null
	 */
	public String getChannel() {
		return null;
	}

	public void log(String message) {
		DebugLog.info("DownService", message);
	}

	public void logError(Throwable e) {
		DebugLog.error("DownService", e);
	}
}
