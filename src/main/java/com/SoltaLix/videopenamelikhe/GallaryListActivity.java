/*
 * Lists the device's video folders as albums and opens the one the user picks. onCreate clears the
 * shared album list and starts a background task. That task queries MediaStore for all external
 * videos, keeps the first row of each bucket as the album entry, and counts each bucket's videos
 * with a second query. When the task ends, the list gets an adapter and an item listener. A tap
 * fills FileUtils.cursorData with that bucket's videos and starts GallaryPhotosActivity with the
 * album name; the image loader, album list and latest instance are static so other classes can
 * reach them.
 */
package com.SoltaLix.videopenamelikhe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.adapter.GallarylistAdapter;
import com.SoltaLix.videopenamelikhe.model.GalleryPhotoAlbum;
import com.SoltaLix.videopenamelikhe.model.MediaType;
import com.SoltaLix.videopenamelikhe.util.FileUtils;
import com.SoltaLix.videopenamelikhe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;

@SuppressLint("Registered")
public class GallaryListActivity extends Activity {

	ImageView imageViewBack;
	ListView listView;
	TextView textViewTitle;
	Typeface typefaceTitle;

	/**
	 * Shared with the adapter; it is replaced and re-initialised on every onCreate by
	 * initImageLoader.
	 */
	public static ImageLoader imgLoader = null;
	/**
	 * Holds one entry per bucket, in the order found; list positions index straight into it when
	 * an album is tapped. Being static, it outlives the activity.
	 */
	public static ArrayList<GalleryPhotoAlbum> arrayListAlbums = new ArrayList<GalleryPhotoAlbum>();
	
	GallarylistAdapter adapter;
	/**
	 * Set to the latest created instance in onCreate and returned by gallary().
	 */
	public static GallaryListActivity gallaryList;
	
	/**
	 * Set to the external video content URI each time getPhotoList runs.
	 */
	public static Uri images;
	ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallary_list);
		LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
		if (Utils.isOnline(getApplicationContext()))
		{
			Utils.loaddBannerAd(getApplicationContext(), banner_container);
		}
		
		typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), FileUtils.appFontTitle);

		initImageLoader();

		listView = (ListView) findViewById(R.id.listView);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		gallaryList = this;

		textViewTitle.setTypeface(typefaceTitle);
		imageViewBack.setOnClickListener(new BackClickListener());
		// The static list survives activity recreation, so without this clear a second launch
		// would show every album twice.
		arrayListAlbums.clear();
		

		// The MediaStore queries run off the main thread; the adapter is attached only in
		// onPostExecute, after the list is full.
		new loadVideo().execute();

	}

	public static GallaryListActivity gallary(){
		return gallaryList;
	}

	class AlbumItemClickListener implements AdapterView.OnItemClickListener {
		private AlbumItemClickListener() {
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The shared list is emptied and refilled on the main thread before the next screen
			// starts, so that screen sees only the tapped bucket's videos.
			FileUtils.cursorData.clear();
			initPhotoImages(arrayListAlbums.get(position).getbucketId());

			Intent intent = new Intent(GallaryListActivity.this.getApplicationContext(), GallaryPhotosActivity.class);
			// The extra key must be spelled exactly as here for the receiving activity to read the
			// album name.
			intent.putExtra("AlubumName", arrayListAlbums.get(position).getbucket());
			startActivity(intent);
		}
	}

	private void initImageLoader() {
		imgLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, and each view is cleared before loading so a
		// recycled row doesn't briefly show an old thumbnail.
		imgLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build()).build());
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}

	}

	@SuppressLint("StaticFieldLeak")
	private class loadVideo extends AsyncTask<Void, Void, Boolean> {
		private loadVideo() {
		}

		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled by the user and stays up until onPostExecute dismisses
			// it.
			pd = new ProgressDialog(GallaryListActivity.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			getPhotoList();
			// onPostExecute never reads the result; the work is done through arrayListAlbums.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pd.dismiss();
			adapter = new GallarylistAdapter(getApplicationContext(), arrayListAlbums, imgLoader);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AlbumItemClickListener());
		}
	}

	private void getPhotoList() {
		// Only these five columns are read; the literal column names used below match these
		// constants.
		String[] PROJECTION_BUCKET = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
		images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Log.v("uri6", String.valueOf(images));
		// All videos come newest first, and the first row of each bucket stands for it
		Cursor cur = getContentResolver().query(images, PROJECTION_BUCKET, null, null, "datetaken DESC");
		HashSet<Long> buckets = new HashSet<Long>();
		String album_name;
		int bucketColumn;

		assert cur != null;
		if (cur.moveToFirst()) {
			// Column indexes are looked up once, before the loop.
			bucketColumn = cur.getColumnIndex("bucket_display_name");
			String date;
			int dateColumn = cur.getColumnIndex("datetaken");
			String path;
			int dataColumn = cur.getColumnIndex("_data");
			int bucketIdColumn = cur.getColumnIndex("bucket_id");
			int mediaColumn = cur.getColumnIndex("_id");			
			do {
				album_name = cur.getString(bucketColumn);
				date = cur.getString(dateColumn);
				path = cur.getString(dataColumn);
				long album_id = cur.getInt(bucketIdColumn);
				// This is the content URI of this row's video. Because rows come newest first, the
				// album keeps the URI of its newest video.
				Uri imguri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(cur.getInt(mediaColumn)));
				// Rows with a null or empty bucket name, and later rows of a bucket, are skipped.
				if (album_name != null && album_name.length() > 0 && buckets.add(album_id)) {
					GalleryPhotoAlbum gApi = new GalleryPhotoAlbum();
					gApi.setbucketId(album_id);
					gApi.setbucket(album_name);
					gApi.setdate(date);
					gApi.setdata(path);
					gApi.setUri(imguri.toString());
					// This is one extra query per album, so ten buckets mean eleven queries in
					// total.
					gApi.setTotalCount(photoCountByAlbum(album_id));
				
					Log.d("contrd", String.valueOf(album_name));
					arrayListAlbums.add(gApi);
				}
			} while (cur.moveToNext());
		}
		cur.close();
	}

	/**
	 * Returns the number of rows in the bucket, for example 7 for a folder holding seven videos;
	 * an empty result also gives 0.
	 */
	private int photoCountByAlbum(long bucket_id) {
		int count = 0;
		try {
			// Videos are matched on bucket id. Any exception yields a count of 0.
			Cursor mPhotoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = ?", new String[]{String.valueOf(bucket_id)}, "datetaken DESC");
			assert mPhotoCursor != null;
			if (mPhotoCursor.getCount() > 0) {
				count = mPhotoCursor.getCount();
			}
			mPhotoCursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Appends the bucket's videos, newest first, to FileUtils.cursorData; the caller clears it
	 * first. On an exception the list keeps whatever was added, and the error is only logged.
	 */
	private void initPhotoImages(long bucket_id) {
		try {
			Cursor mPhotoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = ?", new String[]{String.valueOf(bucket_id)}, "datetaken DESC");

			if (mPhotoCursor.getCount() > 0) {
				FileUtils.cursorData.addAll(Utils.extractMediaList(mPhotoCursor, MediaType.VIDEO));

				Log.d("cursorsize",String.valueOf(FileUtils.cursorData.size()));
			}
			mPhotoCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
