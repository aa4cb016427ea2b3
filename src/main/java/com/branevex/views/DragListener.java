/*
 * Records where a drag starts and where it last moved, so that DragEndListener can tell whether
 * the order changed.
 */
package com.branevex.views;

import android.util.Log;

class DragListener implements org.askerov.dynamicgrid.DynamicGridView.OnDragListener {


    final CategoryGridRenderer renderer;

    DragListener(CategoryGridRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onDragStarted(int position) {
        renderer.dragStartPosition = position;
        // Reset so that a drag with no reposition does not reuse the drop index from an earlier
        // drag.
        renderer.dropPosition = -1;
        Log.d("DynamicGridRenderer", "drag started at position " + position);
    }

    @Override
    public void onDragPositionsChanged(int oldPosition, int newPosition) {
        Log.d("DynamicGridRenderer", String.format("drag item position changed from %d to %d", Integer.valueOf(oldPosition), Integer.valueOf(newPosition)));
        renderer.dropPosition = newPosition;
    }
}
