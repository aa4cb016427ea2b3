// Stands in for baoyz SwipeMenuListView (not served by the registry): a ListView whose rows show
// their menu buttons after a swipe to the left; a swipe to the right or a button tap hides them.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns false to close the menu after the tap. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private int openPosition = INVALID_POSITION;
    private MenuAdapter menuAdapter;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    private void setMenuOpen(int position) {
        openPosition = position;
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && downPosition != INVALID_POSITION) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) return true;
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    if (ev.getX() < downX) {
                        setMenuOpen(downPosition);
                    } else if (downPosition == openPosition) {
                        setMenuOpen(INVALID_POSITION);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Puts each row of the given adapter beside its menu buttons, shown only for the open row. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final android.database.DataSetObservable observable = new android.database.DataSetObservable();

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                public void onChanged() {
                    observable.notifyChanged();
                }

                public void onInvalidated() {
                    observable.notifyInvalidated();
                }
            });
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View inner = null;
            if (convertView instanceof LinearLayout && convertView.getTag() == MenuAdapter.this) {
                row = (LinearLayout) convertView;
                inner = row.getChildAt(0);
                row.removeAllViews();
            } else {
                row = new LinearLayout(getContext());
                row.setTag(MenuAdapter.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View content = adapter.getView(position, inner, row);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (position == openPosition && menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    row.addView(createButton(menu, menu.getMenuItems().get(i), position, i),
                            new LinearLayout.LayoutParams(menu.getMenuItems().get(i).width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }

        private View createButton(final SwipeMenu menu, SwipeMenuItem item, final int position, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            if (item.background != null) button.setBackground(item.background);
            if (item.title != null) button.setText(item.title);
            if (item.titleSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            if (item.icon != 0) button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) setMenuOpen(INVALID_POSITION);
                }
            });
            return button;
        }

        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        public int getCount() {
            return adapter.getCount();
        }

        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
