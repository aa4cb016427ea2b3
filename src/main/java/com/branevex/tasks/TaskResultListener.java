package com.branevex.tasks;

/**
 * Callback that receives a task's result as an untyped Object.
 */
public interface TaskResultListener {
	public void onResult(Object taskResult);
}
