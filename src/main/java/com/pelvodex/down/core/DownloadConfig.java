/*
 * Copies every setting from a DownloadConfigBuilder into package-private fields at construction;
 * the arrays are assigned by reference, so they stay shared with the builder.
 */
package com.pelvodex.down.core;

/**
 * 下载器配置，由 DownloadConfigBuilder 生成，字段按原样取自 builder
 */
public class DownloadConfig {
	String[] types;
	String[] primaryMirrors;//初始镜像
	String[] secondaryMirrors;//备用镜像
	String[] downloadMirrors;//最终下载镜像
	String[] fallbackMirrors;//下载失败备用镜像
	int speedCheckInterval;
	int maxRetries;
	int threadCount;
	int minSampleBytes;

	public DownloadConfig(DownloadConfigBuilder builder) {
		this.types = builder.types;
		this.primaryMirrors = builder.primaryMirrors;
		this.secondaryMirrors = builder.secondaryMirrors;
		this.downloadMirrors = builder.downloadMirrors;
		this.fallbackMirrors = builder.fallbackMirrors;
		this.speedCheckInterval = builder.speedCheckInterval;
		this.maxRetries = builder.maxRetries;
		this.threadCount = builder.threadCount;
		this.minSampleBytes = builder.minSampleBytes;
	}
}
