/*
 * Mutable video record with public fields; the bitmap stays null until assigned.
 */
package com.SoltaLix.videopenamelikhe.model;

import android.graphics.Bitmap;

public class VideoData
{
	public String videoName;
	public String videoPath;
	public long videoId;

	public Bitmap bmp = null;
}
