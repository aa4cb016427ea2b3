/*
 * Does nothing when run; handleJavascriptInfo posts it, so info calls have no visible effect.
 */
package com.branevex.investment.fragments;

class NoOpRunnable implements Runnable {
    final JavascriptBridge bridge;

    NoOpRunnable(JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {}
}
