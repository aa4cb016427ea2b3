/*
 * Runs CategoryGridRenderer.selectPosition later for one index; addCategory posts it to a Handler
 * after an insert.
 */
package com.branevex.views;

class SelectPositionRunnable implements Runnable {
    final CategoryGridRenderer renderer;
    final int position;

    SelectPositionRunnable(CategoryGridRenderer renderer, int position) {
        this.renderer = renderer;
        this.position = position;
    }

    @Override
    public void run() {
        renderer.selectPosition(position);
    }
}
