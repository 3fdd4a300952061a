/*
 * Static values shared across the app: text opacity and size progress values, a default text, a
 * click position and a stored Context.
 */
package com.SoltaLix.videopenamelikhe.util;

import android.content.Context;

public class UtilsText
{
	public static int TextOpaProgsVal = 3;
	public static int TextSizeProgsVal = 30;
	public static String TextUpdate = "Do not dwell in the past, do not dream of the future, concentrate the mind on the present moment.- Buddha";
	public static int posclick = -1;
	public static Context mContext;
}
