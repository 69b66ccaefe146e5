// AndBase replacement (stubs/): a task for AbTaskQueue.
package com.ab.task;

public class AbTaskItem {
	public AbTaskListener listener;
}
