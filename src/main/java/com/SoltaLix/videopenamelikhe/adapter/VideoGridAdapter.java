/*
 * A BaseAdapter that shows MP3 items as a grid of square thumbnails one third of the screen width,
 * loading each from the item's content path through the shared ImageLoader. Tapping a cell's inner
 * layout first calls Utils.fullScreenAdGgl when Utils.isOnline reports true, then starts
 * VideoViewActivity with the content path and an isfrommain flag. Rows are inflated fresh on each
 * getView call.
 */
package com.SoltaLix.videopenamelikhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SoltaLix.videopenamelikhe.R;
import com.SoltaLix.videopenamelikhe.VideoViewActivity;
import com.SoltaLix.videopenamelikhe.model.MP3;
import com.SoltaLix.videopenamelikhe.util.FileUtils;
import com.SoltaLix.videopenamelikhe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<MP3> arraylist;
	private LayoutInflater infalter;
	ImageLoader imageloader;


	/**
	 * The list and loader are kept as passed, and getCount and getItem read the list directly.
	 */
	public VideoGridAdapter(Context c, ArrayList<MP3> vStrings ,ImageLoader imgloader) {
		mContext = c;
		imageloader=imgloader;
		arraylist = vStrings;
		infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arraylist.size();
	}

	public Object getItem(int position) {
		return arraylist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = infalter.inflate(R.layout.row_mycreation, null);

		ViewHolder holder = new ViewHolder();

		holder.ivVideoThumb = (ImageView) view.findViewById(R.id.imageViewCategory);
		holder.linearlayout = (RelativeLayout) view.findViewById(R.id.linearlayout);
		// The cell side is the integer screen width over 3, for example 720 px giving 240 px
		// squares.
		holder.linearlayout.setLayoutParams(new RelativeLayout.LayoutParams(FileUtils.getScreenWidth() / 3, FileUtils.getScreenWidth() / 3));

		// The content path is the image URI, with memory and disk caching, power-of-two
		// downsampling, and a 100 ms delay before loading.
		imageloader.displayImage(arraylist.get(position).getContentPath(),  holder.ivVideoThumb,
				new DisplayImageOptions.Builder()
		                .cacheInMemory()
		                .cacheOnDisc()
		                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		                .bitmapConfig(Bitmap.Config.ARGB_8888)
		                .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build());

		// This makes the root clickable, but a tap on it does nothing; only the inner layout opens
		// the player.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		holder.linearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isOnline check gates only the fullScreenAdGgl call; the player starts either
				// way.
				if (Utils.isOnline(mContext)) {
					Utils.fullScreenAdGgl(mContext);
				}
				Intent intent = new Intent(mContext.getApplicationContext(),
						VideoViewActivity.class);
				// The player receives the content path under "videourl" and true under
				// "isfrommain".
				intent.putExtra("videourl", arraylist.get(position).getContentPath());
				intent.putExtra("isfrommain", true);
				mContext.startActivity(intent);
			}
		});
		
		return view;
	}

	private String getString(Cursor cursor, String string) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
		// cursor.
		return cursor.getString(cursor.getColumnIndexOrThrow(string));
	}

	private class ViewHolder {
		ImageView ivVideoThumb;
		RelativeLayout linearlayout;
	}

}
