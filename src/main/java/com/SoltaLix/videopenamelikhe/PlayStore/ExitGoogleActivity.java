/*
 * Shows seven horizontal rows of promoted apps, taken from the static lists arrayListApi1 to
 * arrayListApi7. The first row uses AppListPlayAdapter and the others use AppListGoogleAdapter,
 * and all of them share the process-wide ImageLoader. The exit button only finishes this screen.
 * The back button and the system back key both open DashBoardActivity and then finish this screen.
 */
package com.SoltaLix.videopenamelikhe.PlayStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.SoltaLix.videopenamelikhe.DashBoardActivity;
import com.SoltaLix.videopenamelikhe.PlayStore.Adapter.AppListGoogleAdapter;
import com.SoltaLix.videopenamelikhe.PlayStore.Adapter.AppListPlayAdapter;
import com.SoltaLix.videopenamelikhe.PlayStore.Model.AppList;
import com.SoltaLix.videopenamelikhe.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The exit screen: the promoted apps of categories 2 to 8, a button that leaves the app and one
 * that goes back to the dashboard. The home screens fill the lists from the apps API.
 */
public class ExitGoogleActivity extends Activity {
    /**
     * Static, so the lists can be filled before this activity exists. The adapters are handed
     * these list objects themselves.
     */
    public static ArrayList<AppList> arrayListApi1 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi2 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi3 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi4 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi5 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi6 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi7 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The loader is a process-wide singleton; init is ignored when the dashboard already did it.
        ImageLoader imgLoader = ImageLoader.getInstance();
        imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // The ids and the lists are paired by index. The loop runs over listIds.length, so an id
        // with no list to match makes lists.get throw.
        int[] listIds = {R.id.exit_list1, R.id.exit_list2, R.id.exit_list3, R.id.exit_list4,
                R.id.exit_list5, R.id.exit_list6, R.id.exit_list7};
        List<ArrayList<AppList>> lists = Arrays.asList(arrayListApi1, arrayListApi2, arrayListApi3,
                arrayListApi4, arrayListApi5, arrayListApi6, arrayListApi7);
        for (int i = 0; i < listIds.length; i++) {
            RecyclerView recyclerView = (RecyclerView) findViewById(listIds[i]);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Only the first row, arrayListApi1, uses the Play adapter.
            if (i == 0) {
                recyclerView.setAdapter(new AppListPlayAdapter(this, lists.get(i), imgLoader));
            } else {
                recyclerView.setAdapter(new AppListGoogleAdapter(this, lists.get(i), imgLoader));
            }
        }

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends only this activity, not the task.
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the button act like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dashboard starts before this screen finishes, so it replaces this screen instead of
        // showing what lay beneath.
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();
    }
}
