/*
 * Runs the renderer's saveCategoryOrder on a pool thread; DragEndListener queues it after a drop.
 */
package com.branevex.views;

class SaveOrderRunnable implements Runnable {
	final DragEndListener dragEndListener;

	SaveOrderRunnable(DragEndListener dragEndListener) {
		this.dragEndListener = dragEndListener;
	}

	@Override
	public void run() {
		dragEndListener.renderer.saveCategoryOrder();
	}
}
