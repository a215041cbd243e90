package com.pelvodex.down.core;

import com.pelvodex.down.bean.DownloadBean;

/**
 * Passes one request and its address to DownloadTask2.fetchServerMd5 on a pool thread.
 */
class DownloadTaskRunnable implements Runnable
{
	final DownloadTask2 task;
	private final DownloadBean request;
	private final String key;
	
	DownloadTaskRunnable(DownloadTask2 task, DownloadBean downloadBean, String address)
	{
		this.task = task;
		this.request = downloadBean;
		this.key = address;
	}

	@Override
	public void run() {
		task.fetchServerMd5(this.request, this.key);
	}
}
