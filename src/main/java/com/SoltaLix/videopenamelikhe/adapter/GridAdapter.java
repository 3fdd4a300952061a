/*
 * A BaseAdapter for a grid of MediaObject thumbnails, where each cell is a square one third of the
 * screen width and its image is loaded from the item's video URI through the shared ImageLoader.
 * The two static helpers query MediaStore. getFileId returns the _ID of the first row at a content
 * URI, and getThumbnailPathForLocalFile takes a video id of that kind and returns the stored
 * thumbnail file path. Both return a sentinel (0 or null) when the query finds no row.
 */
package com.SoltaLix.videopenamelikhe.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SoltaLix.videopenamelikhe.R;
import com.SoltaLix.videopenamelikhe.model.MediaObject;
import com.SoltaLix.videopenamelikhe.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	final int THUMBSIZE = 128;
	/**
	 * These are the single-column projections used by getFileId and getThumbnailPathForLocalFile.
	 */
	public static String[] mediaColumns = { MediaStore.Video.Media._ID };
	public static String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA };
	LayoutInflater inflater = null;

	String[] projection = { MediaStore.Video.Media._ID };
	Context context;
	ArrayList<MediaObject> arrayList;
	ImageLoader imageLoader;

	public GridAdapter(Context mainActivity, ArrayList<MediaObject> path, ImageLoader imgLoader) {
		context = mainActivity;
		arrayList= path;
		imageLoader=imgLoader;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than the MediaObject, so callers must index
		// arrayList to get the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Holder holder = new Holder();
		View tmpView = inflater.inflate(R.layout.gridtem, null);
		holder.imageViewCategory = (ImageView) tmpView.findViewById(R.id.imageViewCategory);
		holder.linearlayout = (LinearLayout) tmpView.findViewById(R.id.linearlayout);
		// The side is the screen width divided by 3 in integer math, so 1080 px gives 360 px
		// squares and three cells fill a row.
		holder.linearlayout.setLayoutParams(new RelativeLayout.LayoutParams(FileUtils.getScreenWidth() / 3, FileUtils.getScreenWidth() / 3));

		 // A null or empty URI shows the trans drawable. Otherwise the image is cached in memory
		 // and on disk, downsampled by powers of two, and loaded after a 100 ms delay, with the
		 // view reset before loading.
		 imageLoader.displayImage(arrayList.get(position).getvideouri(), holder.imageViewCategory, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.trans).cacheInMemory(true)
					.cacheOnDisk(true).resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build());
	
		return tmpView;

	}
	

	public class Holder {
		ImageView imageViewCategory;
		LinearLayout linearlayout;
	}



	public static String getThumbnailPathForLocalFile(Activity context, Uri fileUri, int fileId) {
		// The id is joined into the selection text, so fileId 42 gives "video_id = 42", and no
		// selection arguments are passed.
		Cursor thumbCursor = context.managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId,
				null, null);

		// moveToFirst is false on an empty result, and the method then returns null.
		if (thumbCursor.moveToFirst()) {
			return thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
		}

		return null;
	}

	public static long getFileId(Activity context, Uri fileUri) {
		// Only the _ID column is requested, and the value from the first row is read as an int and
		// widened to the long return type.
		Cursor cursor = context.managedQuery(fileUri, mediaColumns, null, null, null);
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
			int id = cursor.getInt(columnIndex);
			return id;
		}
		// Returning 0 means the URI matched no row.
		return 0;
	}

}
