package com.SoltaLix.videopenamelikhe.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and rotates it with two, then hands each
 * event on to the MyTouchListener.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener myTouchListener;
    // The gesture's start: the fingers' midpoint, spacing and angle in the parent's coordinates,
    // and the view's translation, scale and rotation at that moment.
    private float startX, startY, startSpacing, startAngle;
    private float startTranslationX, startTranslationY, startScale, startRotation;

    public MultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = toParent(view, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            begin(view, points, -1);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            begin(view, points, event.getActionIndex());
        } else if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(startTranslationX + midX(points) - startX);
            view.setTranslationY(startTranslationY + midY(points) - startY);
            if (points.length >= 4 && startSpacing > 0) {
                float scale = startScale * spacing(points) / startSpacing;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(startRotation + angle(points) - startAngle);
            }
        }
        myTouchListener.callback(view, event);
        return true;
    }

    /**
     * Starts a gesture from the fingers that stay down; skip is the one being lifted, or -1.
     */
    private void begin(View view, float[] points, int skip) {
        if (skip >= 0 && points.length >= 4) {
            float[] left = new float[points.length - 2];
            for (int i = 0, j = 0; i < points.length / 2; i++) {
                if (i != skip) {
                    left[j++] = points[2 * i];
                    left[j++] = points[2 * i + 1];
                }
            }
            points = left;
        }
        startX = midX(points);
        startY = midY(points);
        startSpacing = points.length >= 4 ? spacing(points) : 0;
        startAngle = points.length >= 4 ? angle(points) : 0;
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    /**
     * The first two fingers' positions in the parent's coordinates, which don't move with the view.
     */
    private static float[] toParent(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[2 * count];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < count; i++) {
            points[2 * i] += view.getLeft();
            points[2 * i + 1] += view.getTop();
        }
        return points;
    }

    private static float midX(float[] points) {
        return points.length >= 4 ? (points[0] + points[2]) / 2 : points[0];
    }

    private static float midY(float[] points) {
        return points.length >= 4 ? (points[1] + points[3]) / 2 : points[1];
    }

    private static float spacing(float[] points) {
        return (float) Math.hypot(points[0] - points[2], points[1] - points[3]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[1] - points[3], points[0] - points[2]));
    }
}
