// Stands in for askerov DynamicGrid (not in the registry; the app used a customised fork with fixed
// first/last items and a drag-move listener): a GridView whose items can be dragged to a new place
// after startEditMode, the fixed first and last items staying where they are.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragMoveListener {
        void onDragMove(int x, int y);
    }

    private OnDragListener onDragListener;
    private OnDropListener onDropListener;
    private OnDragMoveListener onDragMoveListener;
    private boolean wobbleInEditMode;
    private boolean firstItemFixed;
    private boolean lastItemFixed;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    public void setOnDragMoveListener(OnDragMoveListener listener) {
        onDragMoveListener = listener;
    }

    /** Items shake while in edit mode; here only remembered. */
    public void setWobbleInEditMode(boolean wobble) {
        wobbleInEditMode = wobble;
    }

    public void setFirstItemFixed(boolean fixed) {
        firstItemFixed = fixed;
    }

    public boolean isFirstItemFixed() {
        return firstItemFixed;
    }

    public void setLastItemFixed(boolean fixed) {
        lastItemFixed = fixed;
    }

    public boolean isLastItemFixed() {
        return lastItemFixed;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Starts dragging the item at position; it follows the finger until the finger is lifted. */
    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        View v = getViewForId(getItemIdAtPosition(position));
        if (v != null) v.setAlpha(0.5f);
        if (onDragListener != null) onDragListener.onDragStarted(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(1f);
    }

    /** The shown view of the item with this adapter id, or null when it is not on screen. */
    public View getViewForId(long itemId) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) return null;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.getItemId(first + i) == itemId) return getChildAt(i);
        }
        return null;
    }

    private boolean isMovable(int position) {
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        return position != INVALID_POSITION && !(firstItemFixed && position == 0) && !(lastItemFixed && position == count - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode || dragPosition == INVALID_POSITION) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (onDragMoveListener != null) onDragMoveListener.onDragMove((int) event.getX(), (int) event.getY());
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != dragPosition && isMovable(target) && getAdapter() instanceof BaseDynamicGridAdapter) {
                    int old = dragPosition;
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(old, target);
                    dragPosition = target;
                    if (onDragListener != null) onDragListener.onDragPositionsChanged(old, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (onDropListener != null) onDropListener.onActionDrop();
                return true;
        }
        return true;
    }
}
