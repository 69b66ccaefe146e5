// AndBase replacement (stubs/): runs each task's get() in turn on one worker thread, then its update() on the main
// thread; the next task starts once that update() has run (waiting at most 10 seconds for it).
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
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
			FutureTask<Void> update = new FutureTask<>(item.listener::update, null);
			new Handler(Looper.getMainLooper()).post(update);
			try {
				update.get(10, TimeUnit.SECONDS);
			} catch (Exception e) {
				update.cancel(false);
			}
		});
	}
}
