/*
 * Receives drag move coordinates from the grid and ignores them; it is registered in
 * CategoryGridRenderer.setup.
 */
package com.branevex.views;

class DragMoveListener implements org.askerov.dynamicgrid.DynamicGridView.OnDragMoveListener {

    final CategoryGridRenderer renderer;

    DragMoveListener(CategoryGridRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onDragMove(int x, int y) {
    }
}
