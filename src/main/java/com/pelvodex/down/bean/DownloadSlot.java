/*
 * Per-thread bookkeeping the runner keeps for one segment: the Cancellable currently working on
 * it, the last position copied from that task, the position at the last speed sample, an error
 * count that makes the runner give up once above 10, and times, the number of one-second ticks
 * since the last reset.
 */
package com.pelvodex.down.bean;

import com.pelvodex.down.core.Cancellable;

/**
 * 一个下载线程的位置：当前的分段任务，进度，测速采样位置，错误次数和计时次数
 */
public class DownloadSlot {
	private final int index;
	private int times;
	private Cancellable task;
	private long position = 0;
	/**
	 * Speed checks measure bytes gained since this value, so it is reset whenever a new task
	 * starts or a check lets the slot continue.
	 */
	private long samplePosition = 0;
	private int errorCount = 0;

	public DownloadSlot(int index, int times, Cancellable task) {
		this.index = index;
		this.times = times;
		this.task = task;
	}

	public Cancellable getTask() {
		return task;
	}

	public void setTask(Cancellable task) {
		this.task = task;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public long getSamplePosition() {
		return samplePosition;
	}

	public void setSamplePosition(long samplePosition) {
		this.samplePosition = samplePosition;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
