/*
 * Builds the home screen: four image buttons, a horizontal list of promoted apps fetched as JSON,
 * and a native ad. onCreate makes the window fullscreen and calls initvuew, which wires the views,
 * starts the ad and the fetch only when online, creates the app folder and asks for storage write
 * permission. The JSON response is sorted by category into the static appLists and seven static
 * lists on ExitGoogleActivity, which the exit screen reads after back is pressed online. The Start
 * and album buttons store a mode in str_check_permission before calling requestPermission, and
 * openFilePicker reads that mode once permission is granted to choose the next screen.
 */
package com.SoltaLix.videopenamelikhe;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SoltaLix.videopenamelikhe.ItemClickSupport.ItemClickSupport;
import com.SoltaLix.videopenamelikhe.PlayStore.Adapter.AppListGoogleAdapter;
import com.SoltaLix.videopenamelikhe.PlayStore.ExitGoogleActivity;
import com.SoltaLix.videopenamelikhe.PlayStore.Model.AppList;
import com.SoltaLix.videopenamelikhe.util.Utils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    ImageView img_album, img_start, img_crazy_snap, img_rate_us;
    ImageLoader imgLoader;
    RecyclerView recyclerView;
    /**
     * Static, so the fetched list outlives this activity; showJSONAPIALL fills it and both the
     * adapter and the item click handler index into it.
     */
    public static ArrayList<AppList> appLists = new ArrayList<>();
    /**
     * The mode starts as "onCreate" so the permission request made during setup opens no screen;
     * the other strings are the JSON keys and endpoint read by APIALL and showJSONAPIALL.
     */
    String str_check_permission = "onCreate", JSON_ARRAY = "posts", KEY_ID = "id", KEY_NAME = "message", KEY_ICON = "appicon", KEY_LINK = "applink",
            APIALL = "http://apps.example/API/apps_api.php";
    /**
     * Screen size in pixels, set by designViews and used only there.
     */
    int width, height;
    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    LinearLayout linear_native_ad_fb;
    /**
     * Holds the queue made by the latest APIALL call so onDestroy can stop it.
     */
    RequestQueue requestQueue;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dash_board_layout);
        initvuew();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if APIALL ran, which needs the device to be online at startup.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void initvuew() {

        linear_native_ad_fb = findViewById(R.id.linear_native_ad_fb);
        // Offline, no ad is requested and, below, no list is fetched, so the RecyclerView stays
        // without an adapter.
        if (Utils.isOnline(getApplicationContext())) {
            nativeAds();
        }

        recyclerView = findViewById(R.id.recyclerView);


        // Handle item click and set the selection
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Positions line up with appLists because that same list is the one handed
                        // to the adapter.
                        Uri uri = Uri.parse(appLists.get(position).getLink());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(),
                                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

        img_crazy_snap = (ImageView) findViewById(R.id.img_crazy_snap);
        img_rate_us = (ImageView) findViewById(R.id.img_rate_us);
        img_album = (ImageView) findViewById(R.id.img_album);
        img_start = (ImageView) findViewById(R.id.img_start);
        img_crazy_snap.setOnClickListener(this);
        img_rate_us.setOnClickListener(this);
        img_album.setOnClickListener(this);
        img_start.setOnClickListener(this);
        // The loader is set up before the fetch because showJSONAPIALL passes imgLoader to the
        // adapter.
        initImageLoader();

        designViews();


        if (Utils.isOnline(getApplicationContext())) {
            APIALL();
        }
        Create_Folder();
        // The mode is still "onCreate" here, so a grant only creates the folder and opens nothing.
        requestPermission();
    }

    private void designViews() {

        // Each branch sizes the four buttons to 19% of width by 10% of height and places them with
        // margins derived from the width only. Example at 720x1280 in the second branch: each
        // button is 136x128, and img_start sits 295 px from the left (720*41/100) and 487 px from
        // the top (720*67/100 + 5), all with integer division.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated

        // An exact height of 1184 is checked before the width bands; screens wider than 1920 match
        // no branch and keep the XML layout.
        if (height == 1184) {
            Log.e("Tags", "Micromax");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param.setMargins(width * 41 / 100, width * 62 / 100 + 5, 0, 0);
            img_start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param1.setMargins(width * 22 / 100, width * 81 / 100, 0, 0);
            img_album.setLayoutParams(param1);


            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param2.setMargins(width * 59 / 100 + 2, width * 81 / 100 + 5, 0, 0);
            img_rate_us.setLayoutParams(param2);

            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param3.setMargins(width * 40 / 100 + 5, width * 99 / 100, 0, 0);
            img_crazy_snap.setLayoutParams(param3);


        } else if (width <= 1024) {
            Log.e("Tags", "Mi");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param.setMargins(width * 41 / 100, width * 67 / 100 + 5, 0, 0);
            img_start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param1.setMargins(width * 22 / 100, width * 86 / 100, 0, 0);
            img_album.setLayoutParams(param1);


            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param2.setMargins(width * 59 / 100 + 2, width * 86 / 100 + 5, 0, 0);
            img_rate_us.setLayoutParams(param2);

            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param3.setMargins(width * 40 / 100 + 5, width * 106 / 100, 0, 0);
            img_crazy_snap.setLayoutParams(param3);


        } else if (width <= 1920) {
            Log.e("Tags", "vivo");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param.setMargins(width * 41 / 100, width * 67 / 100 + 5, 0, 0);
            img_start.setLayoutParams(param);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param1.setMargins(width * 22 / 100, width * 86 / 100, 0, 0);
            img_album.setLayoutParams(param1);


            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param2.setMargins(width * 59 / 100 + 2, width * 86 / 100 + 5, 0, 0);
            img_rate_us.setLayoutParams(param2);

            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(width * 19 / 100, height * 10 / 100);
            param3.setMargins(width * 40 / 100 + 5, width * 106 / 100, 0, 0);
            img_crazy_snap.setLayoutParams(param3);


        }

    }

    /**
     * Memory and disk caching avoid re-downloading icons, and resetViewBeforeLoading clears a
     * recycled row's image while its new icon loads.
     */
    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(
                new ImageLoaderConfiguration.
                        Builder(this)
                        .defaultDisplayImageOptions(
                                new DisplayImageOptions.Builder()
                                        .cacheInMemory(true).
                                        cacheOnDisc(true)
                                        .resetViewBeforeLoading(true)
                                        .build()
                        ).build()
        );


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_crazy_snap:
                loadAds();
                break;
            case R.id.img_rate_us:
                loadRate();
                break;
            case R.id.img_album:
                // The mode must be set before requestPermission, because the grant arrives later
                // through onRequestPermissionsResult and openFilePicker reads it then.
                str_check_permission = "album";
                requestPermission();
                break;
            case R.id.img_start:
                str_check_permission = "Start";
                requestPermission();
                break;
            default:
                break;
        }
    }

    public void Create_Folder() {
        // The folder is named after the app_name string under the external storage root. It is
        // created before requestPermission() runs and again once it is granted, and the result of
        // mkdirs is not checked.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    private void loadAds() {

        // Launches a fixed package if it is installed, and otherwise opens its store page in a
        // viewer.
        boolean isAppInstalled = appInstalledOrNot("com.PVPStudio.crazysnapphoto");
        if (isAppInstalled) {
            Intent LaunchIntent = getPackageManager()
                    .getLaunchIntentForPackage("com.PVPStudio.crazysnapphoto");
            startActivity(LaunchIntent);
            Log.i("Tag", "Application is already installed.");

        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.PVPStudio.crazysnapphoto");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(DashBoardActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                        .show();
            }
            Log.i("Tag", "Application is not currently installed.");
        }

    }

    /**
     * The argument is a package name; NameNotFoundException from the package manager is taken to
     * mean it is not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void loadRate() {
        // The market: scheme needs a store app; without one the catch shows a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(DashBoardActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * pickItem draws from this list uniformly, so "5.0", present at 4 of the 9 positions, comes
     * out with probability 4/9.
     */
    String[] sList = {"5.0", "4.7", "4.5", "4.2", "5.0", "5.0", "4.2", "4.1", "5.0"};
    Random s = new Random();
    int Select = 0;
    /**
     * Field initializers run in declaration order, so sList and s above are set before
     * produceNumber runs here at construction.
     */
    String list = sList[produceNumber()];

    /**
     * A GET request; Volley delivers the response on the main thread, which lets showJSONAPIALL
     * touch the RecyclerView directly.
     */
    private void APIALL() {
        final StringRequest stringRequest = new StringRequest(APIALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {

                        showJSONAPIALL(response);

                    }
                },

                new Response.ErrorListener() {
                    // A failed request changes nothing: the lists keep their earlier contents and
                    // no adapter is set.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // A new Volley queue is created on every call and stopped when the activity is destroyed.
        requestQueue = Volley.newRequestQueue(DashBoardActivity.this);

        requestQueue.add(stringRequest);
    }


    /**
     * Returns an index from 0 to 8 and also stores it in Select.
     */
    public int produceNumber() {
        Select = s.nextInt(sList.length);
        return Select;
    }


    public String pickItem() {
        return sList[s.nextInt(sList.length)];
    }

    private void showJSONAPIALL(String response)
    {

        // The static appLists and the exit-screen lists are emptied before refilling, so a
        // repeated response does not duplicate them.
        if (appLists.size() > 0) {
            appLists.clear();
        }
        if (ExitGoogleActivity.arrayListApi1.size() > 0) {
            ExitGoogleActivity.arrayListApi1.clear();
        }
        if (ExitGoogleActivity.arrayListApi2.size() > 0) {
            ExitGoogleActivity.arrayListApi2.clear();
        }
        if (ExitGoogleActivity.arrayListApi3.size() > 0) {
            ExitGoogleActivity.arrayListApi3.clear();
        }
        if (ExitGoogleActivity.arrayListApi4.size() > 0) {
            ExitGoogleActivity.arrayListApi4.clear();
        }
        if (ExitGoogleActivity.arrayListApi5.size() > 0) {
            ExitGoogleActivity.arrayListApi5.clear();
        }
        if (ExitGoogleActivity.arrayListApi6.size() > 0) {
            ExitGoogleActivity.arrayListApi6.clear();
        }
        if (ExitGoogleActivity.arrayListApi7.size() > 0) {
            ExitGoogleActivity.arrayListApi7.clear();
        }
        try {
            // Expects an object whose "posts" array holds items with "categary", "message",
            // "applink" and "appicon"; a missing key throws and stops the loop, keeping the
            // entries already added.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray users = jsonObject.getJSONArray(JSON_ARRAY);
            for (int i = 0; i < users.length(); i++) {
                AppList appList = new AppList();
                JSONObject jo = users.getJSONObject(i);

                // Category "1" goes to appLists and "2" to "8" go to arrayListApi1 to
                // arrayListApi7; any other value is skipped. Links are built as the store details
                // URL plus applink, icons as the image host plus appicon, and every entry gets a
                // random rating.
                String str_category = jo.getString("categary");
                if (str_category.equals("1")) {

                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" +jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" +jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    appLists.add(appList);
                }
                else if (str_category.equals("2"))
                {
                    // In category "2" only the first entry keeps appicon exactly as sent; every
                    // later one gets the image host prefix like the other categories.
                    if (ExitGoogleActivity.arrayListApi1.size() <= 0)
                    {
                        appList.setName(jo.getString(KEY_NAME));
                        appList.setLink("https://play.google.com/store/apps/details?id=" +jo.getString(KEY_LINK));
                        appList.setIcon(jo.getString(KEY_ICON));
                        appList.setRate(pickItem());
                        ExitGoogleActivity.arrayListApi1.add(appList);
                    }
                    else
                    {
                        appList.setName(jo.getString(KEY_NAME));
                        appList.setLink("https://play.google.com/store/apps/details?id=" +jo.getString(KEY_LINK));
                        appList.setIcon("https://lh3.googleusercontent.com/" +jo.getString(KEY_ICON));
                        appList.setRate(pickItem());
                        ExitGoogleActivity.arrayListApi1.add(appList);
                    }

                }
                else if (str_category.equals("3"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" +jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi2.add(appList);
                }
                else if (str_category.equals("4"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi3.add(appList);
                }
                else if (str_category.equals("5"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));

                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi4.add(appList);
                }
                else if (str_category.equals("6"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi5.add(appList);
                }
                else if (str_category.equals("7"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi6.add(appList);
                }

                else if (str_category.equals("8"))
                {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());

                    ExitGoogleActivity.arrayListApi7.add(appList);
                }
                // This runs inside the loop, so once appLists has an entry a new layout manager
                // and adapter are set after each item; with three category "1" entries the adapter
                // is set three times, and the last one covers everything parsed.
                if(appLists.size()>0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    AppListGoogleAdapter appListAdapter = new AppListGoogleAdapter(getApplicationContext(),appLists,  imgLoader);
                    recyclerView.setLayoutManager(layoutManager);

                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    recyclerView.setAdapter(appListAdapter);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because a single permission is requested; an empty
        // array means the request was cancelled. On denial nothing happens and the stored mode
        // stays.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Create_Folder();
            openFilePicker();
        }
    }

    private void openFilePicker() {


        // The "onCreate" mode and any unknown mode open nothing.
        if (!str_check_permission.equals("onCreate")) {


            // Start calls Utils.fullScreenAdGgl when online, then opens GallaryListActivity; album
            // calls Utils.FbFullAd when online, then opens MyCreationActivity.
            if (str_check_permission.equals("Start")) {
                if (Utils.isOnline(getApplicationContext())) {
                    Utils.fullScreenAdGgl(getApplicationContext());
                }
                startActivity(new Intent(this, GallaryListActivity.class));

            } else if (str_check_permission.equals("album"))
            {
                if (Utils.isOnline(getApplicationContext())) {
                    Utils.FbFullAd(getApplicationContext());
                }

                startActivity(new Intent(this, MyCreationActivity.class));

            }

        }
    }

    private void requestPermission() {
        // Below API 23 the permission is granted at install, so the next screen opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {

            openFilePicker();
        }

    }

    /**
     * Set by the first offline back press and cleared 2000 ms later by a posted Runnable.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {

        // Online, this screen is swapped for the exit screen, which shows the lists filled by
        // showJSONAPIALL; finish() keeps back from that screen from returning here.
        if (Utils.isOnline(getApplicationContext())) {
            Intent i = new Intent(getApplicationContext(), ExitGoogleActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            // Offline, a second press within 2000 ms of the first exits; a slower second press
            // only shows the toast again.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    /**
     * Requests a native ad with the placement id from Utils; loading is asynchronous and the view
     * is built only in onAdLoaded.
     */
    private void nativeAds() {


        nativeAd = new NativeAd(this,Utils.fb_nativeAds);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Any earlier registration is removed before the views are registered again below.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // Add the Ad view into the ad container.
                nativeAdContainer = (LinearLayout) findViewById(R.id.linear_native_ad_fb);
                LayoutInflater inflater = LayoutInflater.from(DashBoardActivity.this);

                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(DashBoardActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button respond to taps on the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {

            }
        });


        // Errors land in the empty onError, so a failed load leaves the container empty.
        nativeAd.loadAd();

    }


}
