/*
 * Draws a grey track with a highlighted slice between leftProgress and rightProgress and a round
 * thumb at each end. When enabled, it also draws a vertical line at the playing position. Values
 * run from 0 to maxValue and map linearly onto the width, less one thumb radius at each side. A
 * down touch picks the nearer thumb, each move drags it while keeping progressMinDiff from the
 * other thumb, and any other action releases it. Each thumb setter notifies the listener, so
 * values set in code are reported too.
 */
package com.SoltaLix.videopenamelikhe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trim bar: a slice of the video between two draggable thumbs, in milliseconds, and the
 * playing position while the slice plays. Every change of a thumb is reported to the listener.
 */
public class VideoSliceSeekBarH extends View {
    private static final int SELECT_THUMB_NONE = 0;
    public static final int SELECT_THUMB_LEFT = 1;
    private static final int SELECT_THUMB_RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress;
    private int progressMinDiff;
    private int selectedThumb = SELECT_THUMB_NONE;
    private boolean sliceBlocked;
    private boolean videoStatusDisplay;
    private int videoProgress;
    private final float thumbRadius;

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels in screen pixels, for example 20 px at density 2.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The current thumb values are not clamped to the new maximum.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Only dragging keeps this gap; the setters accept any pair.
     */
    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
        notifyChanged();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        notifyChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    /**
     * While blocked, the thumbs can't be dragged.
     */
    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void videoPlayingProgress(int progress) {
        videoStatusDisplay = true;
        videoProgress = progress;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        videoStatusDisplay = false;
        invalidate();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private float toX(int value) {
        // Example: width 440, radius 20, maxValue 1000, value 500 gives 20 + 400 × 500 / 1000 =
        // 220. The max(1) avoids dividing by zero when maxValue is 0.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(1, maxValue);
    }

    private int toValue(float x) {
        // The inverse of toX, clamped to 0 to 1. With the numbers above, x = 120 gives 100 / 400 =
        // 0.25, or 250. The max(1) covers a width of zero before layout.
        float fraction = (x - thumbRadius) / Math.max(1, getWidth() - 2 * thumbRadius);
        return Math.round(Math.max(0, Math.min(1, fraction)) * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(0xFF607D8B);
        // The full grey track is drawn first, so the yellow slice and thumbs paint over it.
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFFFFD600);
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
        if (videoStatusDisplay) {
            paint.setColor(0xFFFFFFFF);
            float x = toX(videoProgress);
            // The playing position is a line across the full height, in the same scale as the
            // thumbs.
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // A blocked bar leaves touches to other views.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken, if the touch is within twice its radius.
                float toLeft = Math.abs(x - toX(leftProgress));
                float toRight = Math.abs(x - toX(rightProgress));
                if (Math.min(toLeft, toRight) > 2 * thumbRadius) {
                    // Returning false on the down touch means no later events of that gesture
                    // reach this view.
                    return false;
                }
                // A tie goes to the left thumb, so when the thumbs overlap, the left one moves.
                selectedThumb = toLeft <= toRight ? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = toValue(x);
                if (selectedThumb == SELECT_THUMB_LEFT) {
                    // The left thumb stops progressMinDiff before the right one: with right 800
                    // and gap 100, a drag to 750 gives 700.
                    setLeftProgress(Math.min(value, rightProgress - progressMinDiff));
                } else if (selectedThumb == SELECT_THUMB_RIGHT) {
                    setRightProgress(Math.max(value, leftProgress + progressMinDiff));
                }
                return true;
            default:
                // An up, cancel or other action releases the thumb, so later moves change nothing
                // until a new down.
                selectedThumb = SELECT_THUMB_NONE;
                return true;
        }
    }
}
