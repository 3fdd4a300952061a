/*
 * Home screen that opens the video gallery after storage permission and, when online, downloads a
 * list of promoted apps. The gallery button asks for write access on API 23 and up and opens
 * GallaryListActivity once it is granted; lower levels open it at once. The downloaded JSON is
 * sorted by its category value into appLists and the seven static lists of ExitGoogleActivity, and
 * each entry gets a random rating string. Create_Folder makes an app-named folder in external
 * storage. The Volley queue made for the download is stopped in onDestroy.
 */
package com.SoltaLix.videopenamelikhe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.SoltaLix.videopenamelikhe.PlayStore.ExitGoogleActivity;
import com.SoltaLix.videopenamelikhe.PlayStore.Model.AppList;
import com.SoltaLix.videopenamelikhe.util.Utils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Tags the storage request so onRequestPermissionsResult acts only on its own answer.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    private LinearLayout adView;
    RequestQueue requestQueue;
    ImageButton button_gallery, button_mycreation;
    /**
     * Static, so other screens can read the category "1" apps after this activity parses them; it
     * is refilled on each successful download.
     */
    public static ArrayList<AppList> appLists = new ArrayList<>();


    String JSON_ARRAY = "posts";
    String KEY_ID = "id";
    String KEY_NAME = "message";
    String KEY_ICON = "appicon";
    String KEY_LINK = "applink";
    String APIALL = "http://studio-apps.example/API/Exit_Api.php";
    /**
     * Candidate rating strings; "5.0" appears four times out of nine, so pickItem returns it with
     * odds 4/9.
     */
    String[] sList = {"5.0", "4.7", "4.5", "4.2", "5.0", "5.0", "4.2", "4.1", "5.0"};
    Random random = new Random();
    int Select = 0;
    /**
     * Field initialisers run top to bottom, so sList and random already exist when produceNumber
     * is called here; it also overwrites Select.
     */
    String list = sList[produceNumber()];
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since a single permission is requested. If it is
        // denied nothing happens, and the user can tap the button again.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Create_Folder();
            openFilePicker();
        }
    }

    private void openFilePicker() {
         startActivity(new Intent(MainActivity.this, GallaryListActivity.class));

    }
    private void loadRewardedVideoAd() {
    }
    private void requestPermission() {

        // From API 23 the permission must be asked at runtime, and the answer arrives in
        // onRequestPermissionsResult. Below that it is granted at install, so the gallery opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            openFilePicker();
        }
    }

    private void DriverLoginService() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Create_Folder();

        button_mycreation = (ImageButton) findViewById(R.id.button_mycreation);
        button_gallery = (ImageButton) findViewById(R.id.button_gallery);

        button_gallery.setOnClickListener(new GalleryClickListener());
        button_mycreation.setOnClickListener(new MyCreationClickListener());
        // When offline no request is made, and requestQueue stays null; onDestroy checks for that.
        if (Utils.isOnline(getApplicationContext())) {
            APIALL();
        }
    }

    class MyCreationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
        }
    }

    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            requestPermission();

        }
    }

    public void Create_Folder() {
        // This runs on every launch, before storage permission is requested, and again once it
        // is granted. It leaves an existing folder untouched.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!f.exists()) {
            f.mkdirs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so a pending download won't reach
        // showJSONAPIALL after the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }

    }

    /**
     * Returns an index from 0 to sList.length - 1 and also stores it in Select.
     */
    public int produceNumber() {
        Select = random.nextInt(sList.length);
        return  Select;
    }

    /**
     * Picks independently on each call, so two apps in one response can get different ratings.
     */
    public String pickItem() {
        return sList[random.nextInt(sList.length)];
    }

    private void APIALL() {
        // A plain GET. Volley delivers the response on the main thread, where the static lists are
        // filled.
        StringRequest stringRequest = new StringRequest(APIALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSONAPIALL(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * appLists and the seven ExitGoogleActivity lists are cleared before each parse.
     */
    private void showJSONAPIALL(String response) {

        if(appLists.size() > 0)
        {
            appLists.clear();
        }

        if(ExitGoogleActivity.arrayListApi1.size() > 0)
        {
            ExitGoogleActivity.arrayListApi1.clear();
        }
        if(ExitGoogleActivity.arrayListApi2.size() > 0)
        {
            ExitGoogleActivity.arrayListApi2.clear();
        }
        if(ExitGoogleActivity.arrayListApi3.size() > 0)
        {
            ExitGoogleActivity.arrayListApi3.clear();
        }
        if(ExitGoogleActivity.arrayListApi4.size() > 0)
        {
            ExitGoogleActivity.arrayListApi4.clear();
        }
        if(ExitGoogleActivity.arrayListApi5.size() > 0)
        {
            ExitGoogleActivity.arrayListApi5.clear();
        }
        if(ExitGoogleActivity.arrayListApi6.size() > 0)
        {
            ExitGoogleActivity.arrayListApi6.clear();
        }
        if(ExitGoogleActivity.arrayListApi7.size() > 0)
        {
            ExitGoogleActivity.arrayListApi7.clear();
        }
        try
        {
        // A missing "posts" array or key throws and lands in the catch. Entries parsed before the
        // failure stay in their lists, and later ones are skipped.
        JSONObject jsonObject1 = new JSONObject(response);
        JSONArray users = jsonObject1.getJSONArray(JSON_ARRAY);
        for (int i = 0; i < users.length(); i++) {
            AppList appList = new AppList();
            JSONObject jo = users.getJSONObject(i);
            // The category value picks the target list: "1" goes to appLists, "2" to
            // arrayListApi1, and "3" to "8" to arrayListApi2 to arrayListApi7, so category n maps
            // to list n - 1. Any other value drops the entry.
            String str_category = jo.getString("categary");

            if(str_category.equals("1")){
                appList.setName(jo.getString(KEY_NAME));
                // The stored link and icon are built by adding fixed prefixes to the applink and
                // appicon values from the JSON.
                appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                appLists.add(appList);
            }
            else if(str_category.equals("2")){
                if (ExitGoogleActivity.arrayListApi1.size() > 0) {
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon("https://lh3.googleusercontent.com/" + jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi1.add(appList);
                }
                else{
                    appList.setName(jo.getString(KEY_NAME));
                    appList.setLink("https://play.google.com/store/apps/details?id=" + jo.getString(KEY_LINK));
                    appList.setIcon(jo.getString(KEY_ICON));
                    appList.setRate(pickItem());
                    ExitGoogleActivity.arrayListApi1.add(appList);
                }
            }

            else if(str_category.equals("3")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi2.add(appList);
            }
            else if(str_category.equals("4")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi3.add(appList);
            }
            else if(str_category.equals("5")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi4.add(appList);
            }
            else if(str_category.equals("6")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi5.add(appList);
            }

            else if(str_category.equals("7")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi6.add(appList);
            }    else if(str_category.equals("8")){
                appList.setName(jo.getString(KEY_NAME));
                appList.setLink("https://play.google.com/store/apps/details?id="+jo.getString(KEY_LINK));
                appList.setIcon("https://lh3.googleusercontent.com/"+jo.getString(KEY_ICON));
                appList.setRate(pickItem());
                ExitGoogleActivity.arrayListApi7.add(appList);
            }
        }
    }
        catch (Exception e)
        {
            e.printStackTrace();
        }
   }
}
