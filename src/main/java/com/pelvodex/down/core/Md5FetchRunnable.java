/*
 * Bundles a runner, a download request and an address so that DownloadRunner.fetchServerMd5 can be
 * invoked later by whatever thread executes run; all three are fixed at construction.
 */
package com.pelvodex.down.core;

import com.pelvodex.down.bean.DownloadBean;

/**
 * Passes one request and its address to DownloadRunner.fetchServerMd5 on a pool thread.
 */
class Md5FetchRunnable implements Runnable
{
	final DownloadRunner runner;
	private final DownloadBean request;
	private final String url;
	
	Md5FetchRunnable(DownloadRunner runner, DownloadBean downloadBean, String address)
	{
		this.runner = runner;
		this.request = downloadBean;
		this.url = address;
	}

	@Override
	public void run() {
		runner.fetchServerMd5(this.request, this.url);
	}
}
