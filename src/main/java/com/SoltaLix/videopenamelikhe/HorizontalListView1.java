/*
 * Lays every adapter item side by side in one row, each vertically centred and shifted left by
 * scrollOffset. A GestureDetector fed from dispatchTouchEvent changes scrollOffset on drags and
 * turns taps into item clicks, and a DataSetObserver rebuilds all children whenever the adapter
 * reports a change. The adapter must be set before layout or gestures depend on it.
 */
package com.SoltaLix.videopenamelikhe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out in one row that scrolls sideways, and reports a tap on a view
 * through the OnItemClickListener.
 */
public class HorizontalListView1 extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Children start at -scrollOffset, so the last child's right edge plus
                // scrollOffset is the full unshifted row width.
                int rowWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + scrollOffset;
                // Clamps the offset between 0 and rowWidth minus the view's width: a 900 px row in
                // a 400 px view scrolls 0 to 500. A row narrower than the view gives a negative
                // bound, and the max pins it to 0.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, rowWidth - getWidth()));
                // The offset only takes effect in onLayout, so a new layout pass is needed.
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested, and child i is adapter item i because fill adds one child
                    // per item in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because the observer is registered on it straight
        // away.
        adapter.registerDataSetObserver(observer);
        // A new adapter starts scrolled to its first item.
        scrollOffset = 0;
        fill();
    }

    /**
     * Takes a fresh view from the adapter for every item, so a change of the selection shows.
     */
    private void fill() {
        // Old children are dropped and getView gets no convertView, so nothing is recycled.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each item take its natural width, while its height is
            // capped at the row's.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            // Centres the child vertically: a 60 px child in a 100 px row gets top 20.
            int childTop = (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, and children get one only when it is not handled.
        // onDown returns true, so each ACTION_DOWN is handled here.
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }
}
