/*
 * Starts the drawable's animator when run; setVisible creates the animator before posting this
 * task.
 */
package com.branevex.views.circularprogress;

class StartAnimationTask implements Runnable {
	final CircularProgressDrawable drawable;

	StartAnimationTask(CircularProgressDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void run() {
		drawable.animator.start();
	}
}
