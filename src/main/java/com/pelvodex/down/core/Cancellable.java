/*
 * Downloads one byte range of the file on an executor thread; DownloadRunner creates and restarts
 * these tasks and polls their volatile fields once a second. run opens its own connection, asks
 * for bytes from position through endPosition when ranges are supported, and marks itself hijacked
 * and stops if the response came from another host that is in none of the known lists. Otherwise
 * it writes each buffer at the matching file offset, saves the absolute position through the
 * task's dao after every write, and sets completed only when it reached endPosition without
 * cancellation; finished is set on every exit.
 */
package com.pelvodex.down.core;

import com.pelvodex.down.bean.DownloadBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 一个分段下载线程：请求 [startPosition, endPosition] 这一段（不支持分段时请求整个文件），写入文件的对应位置，
 * 每写一块就把绝对位置存入断点记录。被取消、出错或这一段下完时结束。
 */
public class Cancellable implements Runnable {

	final DownloadTask controller;
	final DownloadRunner runner;
	final DownloadBean request;
	final boolean rangeSupported;
	final int index;
	final URL url;
	final File file;
	final long startPosition;
	final long endPosition;
	/**
	 * Advanced only inside run; volatile so the monitoring thread sees each update.
	 */
	private volatile long position;

	private volatile boolean cancelled = false;
	private volatile boolean finished = false;
	private volatile boolean completed = false;
	private volatile boolean hijacked = false;
	private String afterJumpUrl = null;

	public Cancellable(DownloadTask controller, DownloadRunner runner, DownloadBean request,
			boolean rangeSupported, int index, URL url, File file, long startPos, long endPos,
			long currentPos) {
		this.controller = controller;
		this.runner = runner;
		this.request = request;
		this.rangeSupported = rangeSupported;
		this.index = index;
		this.url = url;
		this.file = file;
		// 不支持分段时服务器从头返回整个文件
		this.startPosition = rangeSupported ? startPos : 0;
		this.endPosition = endPos;
		// Without range support the write also restarts at offset 0, so any saved resume position
		// is not used.
		this.position = rangeSupported ? currentPos : 0;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(NetworkUtil.TIMEOUT);
			conn.setReadTimeout(NetworkUtil.TIMEOUT);
			if (rangeSupported) {
				// HTTP byte ranges are inclusive, so position 0 and endPosition 999 ask for 1000
				// bytes.
				conn.setRequestProperty("Range", "bytes=" + position + "-" + endPosition);
			}
			InputStream in = conn.getInputStream();
			String jumpUrl = conn.getURL().toString();
			// The host check comes first, so a response from the original host is never treated as
			// hijacked whatever its type.
			if (!conn.getURL().getHost().equals(url.getHost()) && runner.getSourceType(jumpUrl) == 2) {
				// 跳转到了镜像列表之外的域名
				afterJumpUrl = jumpUrl;
				hijacked = true;
				return;
			}
			out = new RandomAccessFile(file, "rw");
			out.seek(position);
			byte[] buffer = new byte[8192];
			int read;
			// Cancellation is checked before every read, either on this task alone or on the whole
			// DownloadTask.
			while (!isCancelled() && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				position += read;
				controller.dao.updatePosition(position, request.getId(), request.getRecordKey(), index, this);
			}
			// Without ranges, endPosition is the content length, so reading the whole body up to
			// that length counts as completed.
			completed = !isCancelled() && position >= endPosition;
		} catch (SocketTimeoutException e) {
			request.setErrorType(5);
			controller.reportError(e);
		} catch (IOException e) {
			request.setErrorType(6);
			controller.reportError(e);
		} catch (Exception e) {
			controller.reportError(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					controller.reportError(e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			// Set after the file and connection are closed, whatever the outcome; a finished task
			// that is not completed is what the monitor restarts.
			finished = true;
		}
	}

	public boolean isCancelled() {
		return cancelled || controller.isCancelled();
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isHijacked() {
		return hijacked;
	}

	public String getAfterJumpUrl() {
		return afterJumpUrl;
	}

	public long getPosition() {
		return position;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public long getEndPosition() {
		return endPosition;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public int getIndex() {
		return index;
	}

	public URL getUrl() {
		return url;
	}
}
