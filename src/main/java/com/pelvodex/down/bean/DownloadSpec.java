/*
 * Pairs a DownloadBean with one int that serves as type, mode and state at once, so setMode and
 * setState overwrite the value getType returns.
 */
package com.pelvodex.down.bean;

/**
 * 交给调度线程的一个请求。类型 1 下载，2 取消，3 强制重新下载；下载模式与状态用同一个值。
 * 两个请求针对同一个资源即相等，与类型无关，取消请求因此能找到队列中的下载请求。
 */
public class DownloadSpec {
	private final DownloadBean bean;
	private int type;

	public DownloadSpec(DownloadBean bean, int type) {
		this.bean = bean;
		this.type = type;
	}

	public DownloadBean getBean() {
		return bean;
	}

	public DownloadBean getDownloadBean() {
		return bean;
	}

	public int getType() {
		return type;
	}

	public int getMode() {
		return type;
	}

	public void setMode(int mode) {
		this.type = mode;
	}

	public void setState(int state) {
		this.type = state;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash come only from the bean, so a type 2 spec equals a type 1 spec for the
		// same bean; the bean's own equals decides what counts as the same resource.
		return o instanceof DownloadSpec && bean.equals(((DownloadSpec) o).bean);
	}

	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
