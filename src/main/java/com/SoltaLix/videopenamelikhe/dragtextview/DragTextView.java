package com.SoltaLix.videopenamelikhe.dragtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text box that one finger drags over the video. It has a border, a close icon at its top left
 * and a resize handle at its bottom right, and reports taps, removal and resizing to the
 * TextManagerListener that created it.
 */
public class DragTextView extends FrameLayout {
    /**
     * The box shown last; HideBorderView hides its border before it is captured.
     */
    private static DragTextView current;

    private final TextManagerListener listener;
    private final TextView textView;
    private final ImageView close;
    private final ImageView resize;
    private final GestureDetector gestureDetector;
    private float lastRawX;
    private float lastRawY;
    private final float minTextSize;

    public DragTextView(Context context, String text) {
        super(context);
        listener = (TextManagerListener) context;
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        minTextSize = textView.getTextSize() / 3;
        close = new ImageView(context);
        resize = new ImageView(context);
        addView(textView);
        addView(close);
        addView(resize);
        // Centred in the layer; a drag moves it from there.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        current = this;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleTapOnTextView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTapOnTextView();
                return true;
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextDeleteTapListener();
            }
        });
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Dragging the handle away from the box grows the text, towards it shrinks it.
                    float size = textView.getTextSize() + (event.getRawX() - lastRawX + event.getRawY() - lastRawY) / 2;
                    if (size < minTextSize) {
                        listener.onSizeLessExceed(true);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        listener.onLayoutParamsTvModified((LayoutParams) getLayoutParams());
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            }
        });
    }

    /**
     * Sets the handle, close icon and border drawables; the icons are size pixels square and sit
     * on the corners of the border.
     */
    public void intializeview(int resizeResource, int closeResource, int border, int size) {
        close.setImageResource(closeResource);
        close.setLayoutParams(new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
        resize.setImageResource(resizeResource);
        resize.setLayoutParams(new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        textView.setLayoutParams(textParams);
        textView.setPadding(size / 2, size / 4, size / 2, size / 4);
        ShowBorderView(border);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAddViewListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTapListener(this);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            setX(getX() + event.getRawX() - lastRawX);
            setY(getY() + event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Shows the text; longestLine is its longest line, which sets the box's width.
     */
    public void SetTextString(String text, String longestLine) {
        textView.setText(text);
        textView.setMinWidth((int) textView.getPaint().measureText(longestLine)
                + textView.getPaddingLeft() + textView.getPaddingRight());
    }

    public String getTextString() {
        return textView.getText().toString();
    }

    public void SetTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setTextOpacity(float opacity) {
        textView.setAlpha(opacity);
    }

    public static void HideBorderView() {
        if (current != null) {
            current.textView.setBackgroundResource(0);
            current.close.setVisibility(INVISIBLE);
            current.resize.setVisibility(INVISIBLE);
        }
    }

    public void ShowBorderView(int border) {
        current = this;
        textView.setBackgroundResource(border);
        close.setVisibility(VISIBLE);
        resize.setVisibility(VISIBLE);
    }

    /**
     * Moves the box back to the centre of its layer.
     */
    public void viewCenteradjust() {
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setLayoutParmasExistView(LayoutParams params) {
        setLayoutParams(params);
    }
}
