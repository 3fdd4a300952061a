/*
 * Single-method callback that receives the touched view and its motion event.
 */
package com.SoltaLix.videopenamelikhe.multitouch;

import android.view.MotionEvent;
import android.view.View;

public interface MyTouchListener
{
	public void callback(View v, MotionEvent event);
}
