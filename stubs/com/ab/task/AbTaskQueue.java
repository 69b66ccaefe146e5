// AndBase replacement (stubs/): runs each task's get() in turn on one worker thread, then its update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
			new Handler(Looper.getMainLooper()).post(item.listener::update);
		});
	}
}
