package com.pelvodex.down.core;

/**
 * Only types and mirrors have setters. The other fields keep their defaults: 15 retries, 5
 * threads, a 5-second timeout and a 2048-byte buffer.
 */
public class DownloadConfigBuilder {
	String[] types;
	String[] primaryMirrors = null;//初始镜像
	String[] secondaryMirrors = null;//备用镜像
	String[] downloadMirrors = null;//最终下载镜像
	String[] fallbackMirrors = null;//下载失败备用镜像
	int retryCount = 15;
	int threadCount = 5;
	int timeoutSeconds = 5;
	int bufferSize = 2048;
	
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
