/*
 * Runs one background thread that works through two queues held on DownService: cancel requests
 * first, then pending downloads. Pending downloads are handed to free slots in
 * service.downloaders. enqueue routes a request by its type and notifies the thread. Each pass
 * removes duplicates, applies cancels and dispatches work, then waits on this object until
 * notified, or for up to two seconds while either queue still holds work. shutdown empties the
 * download queue with cancel callbacks, wakes the thread and cancels every started downloader.
 */
package com.pelvodex.down.service;

import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.core.DownloadTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 调度管理线程
 */
final class DownScheduler extends Thread {
	final DownService service;

	public DownScheduler(DownService service) {
		this.service = service;
	}

	/**
	 * 判断当前下载器组是否存在空闲下载器
	 */
	private int findIdleDownloader(DownloadTask[] downloaders) {
		// Scans every slot without stopping early, so it returns the highest free index (null or
		// not started), or -1 when all slots are busy; e.g. slots [busy, null, idle] give 2.
		int result = -1;
		for (int i = 0; i < downloaders.length; i++) {
			if (downloaders[i] == null || !downloaders[i].isStarted()) {
				result = i;
			}
		}
		return result;
	}

	/**
	 * 查找当前对下载任务执行,正是这个任务的下载器
	 */
	private int findDownloaderFor(DownloadTask[] downloaders,
			DownloadSpec request) {
		// Compares each running downloader's request with request.getBean(), not with the spec
		// itself; as in the idle search, the last match wins.
		int result = -1;
		for (int i = 0; i < downloaders.length; i++) {
			if (downloaders[i] != null && downloaders[i].isStarted()
					&& downloaders[i].getRequest() != null
					&& downloaders[i].getRequest().equals(request.getBean())) {
				result = i;
			}
		}
		return result;
	}

	/**
	 * 去除队列中重复元素
	 */
	private void removeDuplicates(ConcurrentLinkedQueue queue) {
		// Keeps the first of each equal element and removes later ones through the iterator, so
		// queue order is kept; equality follows the element's equals and hashCode.
		Set set = new HashSet();
		for (Iterator iter = queue.iterator(); iter.hasNext();) {
			Object element = iter.next();
			boolean success = set.add(element);
			if (!success) {
				iter.remove();
			}
		}
	}

	/**
	 * 去除下载和取消队列中的重复
	 */
	private void dedupQueues() {
		// 去除重复请求
		if (service.downloadQueue != null && !service.downloadQueue.isEmpty()) {
			removeDuplicates(service.downloadQueue);
		}
		if (service.cancelQueue != null && !service.cancelQueue.isEmpty()) {
			removeDuplicates(service.cancelQueue);
		}
	}

	/**
	 * 取消队列中的取消请求
	 */
	private void processCancelQueue() {
		if (service.cancelQueue == null || service.cancelQueue.isEmpty()) {
			return;
		}
		while (service.cancelQueue.peek() != null) {
			DownloadSpec request = service.cancelQueue.poll();// 提取取消请求

			// A request that is both queued and running is removed from the queue and also
			// cancelled in its downloader; the direct callback below fires only when it was found
			// in neither place.
			boolean waiting = service.downloadQueue != null
					&& !service.downloadQueue.isEmpty()
					&& service.downloadQueue.contains(request);
			if (waiting) {
				service.downloadQueue.remove(request);
				service.listener.onDownCanceled(null, request);
				service.log(request.getBean().getName()
						+ " 还在下载等待队列中，  已经被取消");
			}

			int who = findDownloaderFor(service.downloaders, request);
			if (who != -1) {
				service.downloaders[who].cancel();
				service.log(request.getBean().getName() + " 在 " + who
						+ " 中， 已通知该下载器取消该任务");
			}

			if (who == -1 && !waiting) {
				service.log(request.getBean().getName()
						+ " 在下载器 和 下载队列中，均未发现该任务，直接取消");
				service.listener.onDownCanceled(null, request);
			}

		}
	}

	/**
	 * 判断空闲下载器,如果有则取下载队列中 下载队列和取消队列均为空： 处理下载队列
	 */
	private void dispatchPending() {
		if (service.downloadQueue == null || service.downloadQueue.isEmpty()) {
			return;
		}
		// The inner loop assigns at most one spec per pass and then breaks; the outer loop repeats
		// only while some slot is still free, so remaining specs wait for the next wake-up.
		while (service.downloadQueue.peek() != null) {
			for (int i = 0; i < service.downloaders.length; i++) {
				// 取出下载队列头
				DownloadSpec peekSpec = service.downloadQueue.peek();
				// A spec whose name is already being handled is dropped from the queue rather than
				// given a second downloader.
				int index = service.findIndexOf(peekSpec.getBean().getName());

				// 移除重复下载任务
				if (index != -1) {
					service.downloadQueue.poll();
					service.log(peekSpec.getBean().getName()
							+ " 任务,已经在  "
							+ index
							+ " 号下载器中下载，改任务无需分配新下载器，只退出下载任务队列");
					break;
				}

				// 存在空闲下载器
				if (service.downloaders[i] == null) { // 第i号下载器为null
					service.downloaders[i] = new DownloadTask(i, service,
							service.listener);
					DownloadSpec poll = service.downloadQueue
							.poll();
					service.downloaders[i].start(poll);
					service.log("创建 " + i + " 下载器，" + "下载 "
							+ poll.getBean().getName() + " " + "任务");
					break;
				} else { // 第i不为null，判断是否空闲
					if (!service.downloaders[i].isStarted()) { // 第i号下载器空闲
						DownloadSpec poll = service.downloadQueue
								.poll();
						service.downloaders[i].start(poll);
						service.log(i + " 下载器 空闲中，分配去下载 "
								+ poll.getBean().getName() + " 任务");
						break;
					}
				}
			} // end for 分配任务

			// 没有空闲下载器时退出
			if (findIdleDownloader(service.downloaders) == -1) {
				break;
			}
		}
	}

	/**
	 * 调度线程停止钩子
	 */
	public void shutdown() {
		while (service.downloadQueue != null && service.downloadQueue.peek() != null) {
			DownloadSpec removed = service.downloadQueue.poll();
			removed.setState(2);
			service.listener.onDownCanceled(null, removed);
		}
		synchronized (this) {
			notify();
		}
		for (int i = 0; i < service.downloaders.length; i++) {
			if (service.downloaders[i] != null
					&& service.downloaders[i].isStarted()) {
				service.downloaders[i].cancel();
			}
		}
	}

	public void enqueue(DownloadSpec request) {
		// 类型 2 进入取消队列, 1 和 3 进入下载队列
		switch (request.getType()) {
		case 1:
		case 3:
			service.downloadQueue.offer(request);
			break;
		case 2:
			service.cancelQueue.offer(request);
			break;
		default:
			break;
		}

		synchronized (this) {
			notify();
		}
	}

	private boolean running = false;// 默认线程停止

	@Override
	public void run() {
		running = true;
		while (running) {
			{
				try {
					dedupQueues();// 去除下载和取消队列中的重复
					processCancelQueue();// 取消取消队列中的取消请求

					dispatchPending();// 判断空闲下载器,如果有则取下载队列中，向其分配下载任务

					synchronized (this) {
						if (service.cancelQueue != null
								&& service.cancelQueue.isEmpty()
								&& service.downloadQueue != null
								&& service.downloadQueue.isEmpty()) {// 下载队列和取消队列均为空
							wait();
						} else {
							wait(2000);
						}
					}
				} catch (final Exception e) {
					service.logError(e);
				}
			}
		} // while running end
		shutdown();
		super.run();
	}
}
