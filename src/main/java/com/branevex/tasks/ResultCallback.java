/*
 * Callback that delivers a result as an untyped Object.
 */
package com.branevex.tasks;

public interface ResultCallback {
  public void onResult(Object results);
}
