// AndBase replacement (stubs/): runs each task's get() in turn on one worker thread, then its update() on the main
// thread, where what it throws is thrown as on a device; the next task starts once that update() has run (waiting at
// most 10 seconds for it).
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AbTaskQueue {
	private static AbTaskQueue instance = new AbTaskQueue();
	private ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "AbTaskQueue");
		thread.setDaemon(true);
		return thread;
	});

	public static AbTaskQueue getInstance() {
		return instance;
	}

	public void execute(AbTaskItem item) {
		worker.execute(() -> {
			item.listener.get();
			CountDownLatch updated = new CountDownLatch(1);
			new Handler(Looper.getMainLooper()).post(() -> {
				try {
					item.listener.update();
				} finally {
					updated.countDown();
				}
			});
			try {
				updated.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
	}
}
