/*
 * Shows the videos this app has saved. On start it asks the media scanner to rescan external
 * storage. A background task then queries MediaStore for videos whose path contains the app name,
 * keeps those whose file still exists, and hands the list to a grid adapter. The static
 * mp3_arraylist is shared state: onCreate clears it, getVideoList fills it, and callVideo indexes
 * into it. initImageLoader must run before the task, because the adapter is given the configured
 * loader, and onDestroy clears that loader's caches.
 */
package com.SoltaLix.videopenamelikhe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.adapter.VideoGridAdapter;
import com.SoltaLix.videopenamelikhe.model.MP3;
import com.SoltaLix.videopenamelikhe.util.FileUtils;
import com.SoltaLix.videopenamelikhe.util.Utils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {

	GridView gvMyVideo;
	public static Cursor ecursor = null;
	/**
	 * Static, so it outlives any one instance of the activity; it is filled on the worker thread
	 * and then passed to the grid adapter on the UI thread.
	 */
	public static ArrayList<MP3> mp3_arraylist = new ArrayList<MP3>();
	ImageLoader imgLoader;
	Context context;
	Typeface typefaceTitle;
	ImageView buttmp;
	TextView textView1;
	LinearLayout banner_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_mycreation);

		// Because the list is static, clearing it here keeps entries from an earlier visit from
		// being listed twice.
		mp3_arraylist.clear();
		typefaceTitle = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FileUtils.appFontTitle);
		// Ask the media scanner to refresh external storage, falling back to a single-file scan
		try {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));
		} catch (Exception e) {

			// When the mounted broadcast is refused, a scan request for the storage root is tried
			// instead; if that also fails the error is swallowed and loading continues.
			try {
				File f = Environment.getExternalStorageDirectory();
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);
			} catch (Exception ev) {
			}
		}

		// This has to come before the task starts, since onPostExecute hands imgLoader to the
		// adapter.
		initImageLoader();
		context = this;
		FindByID();

		// The query runs off the UI thread; the grid gets its adapter only when onPostExecute
		// runs.
		new loadCursordata().execute();

		buttmp.setOnClickListener(new FinishClickListener());

	}

	private void FindByID() {
		banner_container = (LinearLayout) findViewById(R.id.banner_container);
		// The ad container is filled only when the device is online; otherwise it stays as
		// inflated.
		if(Utils.isOnline(getApplicationContext()))
		{
			Utils.nativeAds100(getApplicationContext(), banner_container);
		} 
		gvMyVideo = (GridView) findViewById(R.id.gvMyVideo);
		textView1 = (TextView) findViewById(R.id.textView1);
		buttmp = (ImageView) findViewById(R.id.buttmp);

		// typefaceTitle is set in onCreate before FindByID is called, so it is already loaded
		// here.
		textView1.setTypeface(typefaceTitle);


		gvMyVideo
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	private String getLong(Cursor cur) {
		// Gives the row's _ID as a decimal string, for example 42 becomes "42", ready to append to
		// a content URI.
		return String.valueOf(cur.getLong(cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
	}

	/**
	 * Looks up the single DATA column for the given content URI and returns the file-system path
	 * from the first row; the cursor is closed in finally even if the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		if (imgLoader != null) {
			// Both the disk and memory caches are emptied, so thumbnails are not kept after this
			// screen closes.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
	}

	private void initImageLoader() {

		// The weak memory cache lets cached thumbnails be reclaimed when memory runs low, RGB_565
		// stores 2 bytes per pixel instead of 4, and each image fades in over 400 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
		.cacheInMemory().cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400)).build()).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	// "_id", "_data", "_display_name", "_size", "duration", "date_added"
	@SuppressLint("NewApi")
	private void getVideoList() {
		// The pattern "%" + app name + "%" matches any path that contains the app name anywhere,
		// in a folder or a file name, and results are ordered newest _ID first.
		ecursor = managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.DATE_ADDED }, "_data like ? ",
						new String[]{"%" + getResources().getString(R.string.app_name)+ "%"}, MediaStore.Video.Media._ID + " DESC");

		ecursor.moveToFirst();

		// On an empty result moveToFirst returns false, so the loop never runs and the list stays
		// empty.
		if (ecursor.moveToFirst()) {
			do {
				// Each video's content URI is the base video URI plus its _ID, for example the
				// base URI followed by /42.
				Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI,getLong(ecursor));
				String data_title = ecursor.getString(ecursor.getColumnIndexOrThrow(Media.DISPLAY_NAME));


				Log.e("", "==Selected Data==" + data_title);


				MP3 wp = new MP3(data_title, uri.toString(),getRealPathFromURI(getApplicationContext(), uri));

				Log.e("", "File Path"+getRealPathFromURI(getApplicationContext(), uri));
				File c = new File(getRealPathFromURI(getApplicationContext(), uri));
				Log.e("", "File Exist Or not"+c.exists());
				// Rows that MediaStore still lists but whose file is gone are skipped, so only
				// existing files reach the grid.
				if (c.exists())
				{
					mp3_arraylist.add(wp);
					Log.v("mp3arraylist",""+mp3_arraylist.size());
				}

			} while (ecursor.moveToNext());
		}
	}

	public void callVideo(int position) {
		Intent in = new Intent(MyCreationActivity.this,VideoViewActivity.class);

		// position indexes mp3_arraylist directly, so it has to match the order of the list the
		// adapter was given.
		in.putExtra("videourl", mp3_arraylist.get(position).get_Original_Path());
		in.putExtra("position", position);
		in.putExtra("isfrommain",false);
		startActivity(in);
	}

	OnClickListener onclickbtnBack = new BackClickListener();

	class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	OnItemClickListener ongriditemclick = new ItemClickListener();

	class ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {


		}
	}

	@SuppressLint("NewApi")
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MyCreationActivity.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://" + Environment.getExternalStorageDirectory())));
			} catch (Exception e) {

				try {
					File f = Environment.getExternalStorageDirectory();
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					sendBroadcast(mediaScanIntent);
				} catch (Exception ev) {
				}
			}
			getVideoList();
			// Always returns true; onPostExecute does not read the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			gvMyVideo.setAdapter(new VideoGridAdapter(MyCreationActivity.this,
					mp3_arraylist, imgLoader));
			pd.dismiss();
		}
	}

	class ViewHolder2 {
		ImageView ivVideoThumb;
		TextView tvVideoName;

	}

	class FinishClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}


}
