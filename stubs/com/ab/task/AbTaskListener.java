// AndBase replacement (stubs/): get() runs on the queue's worker thread, update() then on the main thread.
package com.ab.task;

public interface AbTaskListener {
	void get();

	void update();
}
