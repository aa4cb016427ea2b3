/*
 * Handles the end of a grid drag. It leaves edit mode, and in remove mode it takes the dragged
 * category out of both the adapter and the list and negates its weight. A full order save is then
 * queued on a pool thread if the item moved to a new index or remove mode is on.
 */
package com.branevex.views;

import android.os.AsyncTask;

class DragEndListener implements org.askerov.dynamicgrid.DynamicGridView.OnDropListener {

    final CategoryGridRenderer renderer;

    DragEndListener(CategoryGridRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onActionDrop() {
        renderer.gridView.stopEditMode();

        if (renderer.removeMode && renderer.draggedCategory != null) {
            renderer.adapter.remove(renderer.draggedCategory);

            renderer.categories.remove(renderer.draggedCategory);

            // Negating the weight marks the category as removed; UpdateOrderCallable stores it on
            // its own, since it is no longer in the adapter.
            renderer.draggedCategory.setUserOrderPriorityWeight(renderer.draggedCategory.getUserOrderPriorityWeight() * -1);
        }

        if ((renderer.dropPosition > -1 && renderer.dropPosition != renderer.dragStartPosition)
                || renderer.removeMode) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveOrderRunnable(this));
        }
    }
}
