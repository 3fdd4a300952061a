package com.SoltaLix.videopenamelikhe.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a DragTextView reports to the screen that holds it (its Context).
 */
public interface TextManagerListener {
    void onAddViewListener(DragTextView view);

    void onTapListener(View view);

    void onSingleTapOnTextView();

    void onDoubleTapOnTextView();

    void onTextDeleteTapListener();

    void onLayoutParamsTvModified(FrameLayout.LayoutParams params);

    boolean onSizeLessExceed(boolean isLess);
}
