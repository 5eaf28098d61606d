/*
 * Static holder of one lazily created single-thread executor, so work submitted through it runs
 * one task at a time in submission order.
 */
package com.dormevio.zhiyue.android.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutorHolder {

	private static SingleThreadExecutorHolder INSTANCE = new SingleThreadExecutorHolder();

	public static SingleThreadExecutorHolder getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SingleThreadExecutorHolder();
		}

		return INSTANCE;
	}

	private ExecutorService executor;

	public ExecutorService getExecutor() {
		// The executor is created on the first request and reused after that.
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}

		return executor;
	}
}
