/*
 * Callback with one no-argument method that signals an action has completed.
 */
package com.branevex.tasks;

public interface ActionCallback {
  void onComplete();
}
