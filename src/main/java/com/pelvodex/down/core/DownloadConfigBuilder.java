package com.pelvodex.down.core;

/**
 * Only types and mirrors have setters. The other fields keep their defaults: a speed check every
 * 15 seconds, 5 retries, 5 threads and at least 2048 bytes per check.
 */
public class DownloadConfigBuilder {
	String[] types;
	String[] primaryMirrors = null;//初始镜像
	String[] secondaryMirrors = null;//备用镜像
	String[] downloadMirrors = null;//最终下载镜像
	String[] fallbackMirrors = null;//下载失败备用镜像
	int speedCheckInterval = 15;
	int maxRetries = 5;
	int threadCount = 5;
	int minSampleBytes = 2048;
	
	public DownloadConfigBuilder() {

	}

	public DownloadConfig build() {
		return new DownloadConfig(this);
	}

	

	public DownloadConfigBuilder setTypes(String[] types) {
		this.types = types;
		return this;
	}
	
	public DownloadConfigBuilder setMirrors(String[] initMirrors,String[] standbyMirrors,String[] loadingMirrors,String[] failMirrors) {
		this.primaryMirrors = initMirrors;
		this.secondaryMirrors = standbyMirrors;
		this.downloadMirrors = loadingMirrors;
		this.fallbackMirrors = failMirrors;
		return this;
	}

}
