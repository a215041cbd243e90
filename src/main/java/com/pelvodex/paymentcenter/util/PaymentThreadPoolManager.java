/*
 * Process-wide singleton that runs submitted Runnables on one cached thread pool. The pool is
 * created eagerly in the constructor and is never recreated. Once it is shut down, it stays
 * unusable for the rest of the process.
 */
package com.pelvodex.paymentcenter.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 线程池的配置和操作
 */
public class PaymentThreadPoolManager {
	private static final PaymentThreadPoolManager manager = new PaymentThreadPoolManager();
	private ExecutorService service = null;
	
	
	private PaymentThreadPoolManager() {
		Runtime.getRuntime().availableProcessors();
		// A cached pool reuses idle threads and creates new ones without an upper limit when all
		// threads are busy.
		service = Executors.newCachedThreadPool();
	}

	
	public static PaymentThreadPoolManager getInstance() {
		return manager;
	}

	public void addTask(Runnable runnable) {
		// The Future from submit() is discarded, so an exception thrown by a task is never
		// reported to the caller.
		service.submit(runnable);
	}

	public void stopTask() {
		// After shutdown, addTask throws RejectedExecutionException, because the singleton keeps
		// this same pool. Tasks already submitted still run to completion.
		service.shutdown();
	}

}
