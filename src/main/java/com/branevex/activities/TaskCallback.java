/*
 * Single-method callback that signals a task has completed, without passing any result.
 */
package com.branevex.activities;

public interface TaskCallback {

    void onComplete();
}
