/*
 * Single-method callback that signals a parameterless action has happened.
 */
package com.branevex.activities;

public interface SimpleCallback {

    void onAction();
}
