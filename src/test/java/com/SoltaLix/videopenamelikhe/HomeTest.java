/*
 * Checks the home screens under Robolectric: the launcher entry, the storage permission gate, the
 * promoted-apps strip and exit lists filled from the apps API, the rate and other-app intents,
 * back handling online and offline, the older MainActivity home, and the banner ad. Each test
 * builds an activity and reads the intent it starts through AndroidHost.nextScreen. Several checks
 * read static lists on DashBoardActivity, ExitGoogleActivity and MainActivity. For that reason
 * they also build an activity a second time and expect those lists to hold no duplicate entries.
 */
package com.SoltaLix.videopenamelikhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.SoltaLix.videopenamelikhe.PlayStore.ExitGoogleActivity;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * GRANTED and STORAGE are passed together to onRequestPermissionsResult, so the result at
     * index 0 answers the permission at index 0.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Supplies the package manager, the connectivity service and the string resources that the
     * tests use.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AndroidHost.setUp();
    }

    /**
     * Asserts the manifest's launch intent names DashBoardActivity before building it, so a change
     * of launcher activity fails here first.
     */
    private DashBoardActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashBoardActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(DashBoardActivity.class, launcher).setup().get();
    }

    private void goOffline() {
        // With no active network, the activities take their offline branch, as the back-press and
        // banner tests show.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work posted to the main looper, so toasts and started activities caused by the
        // click are visible to the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsDashboardMakesFolderAndAsksStorage() {
        DashBoardActivity dashboard = launch();
        for (int id : new int[]{R.id.img_start, R.id.img_album, R.id.img_rate_us, R.id.img_crazy_snap, R.id.recyclerView}) {
            assertTrue(dashboard.findViewById(id).isShown());
        }
        // The app creates a folder named after its app_name string at the top of external storage.
        assertTrue(AndroidHost.external(app.getString(R.string.app_name)).isDirectory());
        // Later grants answer this same request code, 786.
        assertEquals(786, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        // The grant for the request made at start opens no screen.
        dashboard.onRequestPermissionsResult(786, STORAGE, GRANTED);
        assertNull(AndroidHost.nextScreen(dashboard));
    }

    @Test
    public void appsApiFillsStripAndExitListsAndAStripTapOpensTheStore() throws Exception {
        DashBoardActivity dashboard = launch();
        RecyclerView strip = dashboard.findViewById(R.id.recyclerView);
        AndroidHost.idleUntil(() -> strip.getChildCount() == 2);
        assertEquals("Photo Frames", DashBoardActivity.appLists.get(0).getName());
        int[] sizes = {ExitGoogleActivity.arrayListApi1.size(), ExitGoogleActivity.arrayListApi2.size(),
                ExitGoogleActivity.arrayListApi3.size(), ExitGoogleActivity.arrayListApi4.size(),
                ExitGoogleActivity.arrayListApi5.size(), ExitGoogleActivity.arrayListApi6.size(),
                ExitGoogleActivity.arrayListApi7.size()};
        // Arrays.toString fixes the order of the seven lists: list 1 holds two apps and each of
        // the others holds one.
        assertEquals("[2, 1, 1, 1, 1, 1, 1]", Arrays.toString(sizes));
        // The first category-2 icon is kept as given, later ones get the image host.
        assertEquals("http://apps.example/icons/first.png", ExitGoogleActivity.arrayListApi1.get(0).getIcon());
        assertTrue(ExitGoogleActivity.arrayListApi1.get(1).getIcon().startsWith("https://lh3.googleusercontent.com/"));

        // The second strip item opens the store page for its own package id.
        strip.getChildAt(1).performClick();
        Intent store = AndroidHost.nextScreen(dashboard);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.slideshow", store.getDataString());

        // A dashboard made again, as after the exit screen's back, shows each app once.
        RecyclerView again = launch().findViewById(R.id.recyclerView);
        AndroidHost.idleUntil(() -> again.getAdapter() != null);
        // Still two after a second launch, so the second load must not append to the static
        // appLists.
        assertEquals(2, DashBoardActivity.appLists.size());
    }

    @Test
    public void startAndAlbumOpenTheirScreensOnlyOnceGranted() {
        // Clicking Start first asks for storage; a denial opens nothing, and only a grant starts
        // the album list.
        DashBoardActivity dashboard = launch();
        click(dashboard, R.id.img_start);
        dashboard.onRequestPermissionsResult(786, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(AndroidHost.nextScreen(dashboard));
        dashboard.onRequestPermissionsResult(786, STORAGE, GRANTED);
        assertEquals(GallaryListActivity.class.getName(), AndroidHost.nextScreen(dashboard).getComponent().getClassName());

        click(dashboard, R.id.img_album);
        // The same request code 786 now leads to MyCreationActivity, so the screen opened follows
        // whichever button asked last.
        dashboard.onRequestPermissionsResult(786, STORAGE, GRANTED);
        assertEquals(MyCreationActivity.class.getName(), AndroidHost.nextScreen(dashboard).getComponent().getClassName());
    }

    @Test
    public void rateAndOtherAppFireTheirIntents() {
        DashBoardActivity dashboard = launch();
        click(dashboard, R.id.img_rate_us);
        // The market URI carries the app's own package id.
        assertEquals("market://details?id=com.SoltaLix.videopenamelikhe", AndroidHost.nextScreen(dashboard).getDataString());
        click(dashboard, R.id.img_crazy_snap);
        assertEquals("https://play.google.com/store/apps/details?id=com.PVPStudio.crazysnapphoto",
                AndroidHost.nextScreen(dashboard).getDataString());

        // Nothing handles market:// here: a toast instead.
        shadowOf(app).checkActivities(true);
        click(dashboard, R.id.img_rate_us);
        // The toast text begins with a space and is matched exactly.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // Once the other app is installed, its launcher activity opens.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.PVPStudio.crazysnapphoto";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        click(dashboard, R.id.img_crazy_snap);
        assertEquals(main, AndroidHost.nextScreen(dashboard).getComponent());
    }

    @Test
    public void backOnlineOpensExitScreenWithItsListsAndButtons() throws Exception {
        DashBoardActivity dashboard = launch();
        // Waits until the last exit list is filled before pressing back, so the exit screen built
        // from the captured intent has all seven lists.
        AndroidHost.idleUntil(() -> ExitGoogleActivity.arrayListApi7.size() == 1);
        dashboard.onBackPressed();
        // Online, a single back press both finishes the dashboard and starts the exit screen.
        assertTrue(dashboard.isFinishing());
        Intent exit = AndroidHost.nextScreen(dashboard);
        assertEquals(ExitGoogleActivity.class.getName(), exit.getComponent().getClassName());

        ExitGoogleActivity screen = Robolectric.buildActivity(ExitGoogleActivity.class, exit).setup().get();
        int[] ids = {R.id.exit_list1, R.id.exit_list2, R.id.exit_list3, R.id.exit_list4, R.id.exit_list5, R.id.exit_list6, R.id.exit_list7};
        for (int i = 0; i < ids.length; i++) {
            RecyclerView list = screen.findViewById(ids[i]);
            // The expected rows match the sizes checked in the apps API test: two in list 1 and
            // one in each of the other lists.
            assertEquals(i == 0 ? 2 : 1, list.getChildCount());
        }
        // List 1 shows the Install button of the play layout; a tap opens the store.
        RecyclerView first = screen.findViewById(R.id.exit_list1);
        first.getChildAt(0).findViewById(R.id.txt_google_play).performClick();
        assertEquals(Intent.ACTION_VIEW, AndroidHost.nextScreen(screen).getAction());

        // Back on the exit screen starts the dashboard again and finishes itself.
        click(screen, R.id.btn_back);
        assertEquals(DashBoardActivity.class.getName(), AndroidHost.nextScreen(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // A fresh instance is built from the same intent because the first one is already
        // finishing; Exit then closes it without starting anything.
        ExitGoogleActivity again = Robolectric.buildActivity(ExitGoogleActivity.class, exit).setup().get();
        click(again, R.id.btn_exit);
        assertTrue(again.isFinishing());
        assertNull(AndroidHost.nextScreen(again));
    }

    @Test
    public void backOfflineExitsOnlyOnASecondPressWithinTwoSeconds() {
        DashBoardActivity dashboard = launch();
        // Offline, back needs two presses: the first shows a toast and keeps the screen open.
        goOffline();
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // After 2100 ms, past the two-second window, the next press counts as a first press again;
        // only a press right after it finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        assertNull(AndroidHost.nextScreen(dashboard));
    }

    @Test
    public void oldHomeOpensGalleryOnceGrantedAndMyCreationAndFetchesExitLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until arrayListApi1 starts with an entry named with the "Exit " prefix; list 7 is
        // then expected to hold one app.
        AndroidHost.idleUntil(() -> !ExitGoogleActivity.arrayListApi1.isEmpty()
                && ExitGoogleActivity.arrayListApi1.get(0).getName().startsWith("Exit "));
        assertEquals(1, ExitGoogleActivity.arrayListApi7.size());
        click(main, R.id.button_gallery);
        // The gallery button uses the same request code 786 as the dashboard, and the grant opens
        // the album list.
        assertEquals(786, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(786, STORAGE, GRANTED);
        assertEquals(GallaryListActivity.class.getName(), AndroidHost.nextScreen(main).getComponent().getClassName());
        // My Creation opens straight away, with no permission round trip in between.
        click(main, R.id.button_mycreation);
        assertEquals(MyCreationActivity.class.getName(), AndroidHost.nextScreen(main).getComponent().getClassName());

        // Made again, it keeps each category-1 app once.
        ExitGoogleActivity.arrayListApi1.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        AndroidHost.idleUntil(() -> !ExitGoogleActivity.arrayListApi1.isEmpty());
        assertEquals(1, MainActivity.appLists.size());
    }

    @Test
    public void bannerAdIsRequestedOnlyWhenOnlineAndTheScreenGoesOn() {
        Activity online = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        LinearLayout banner = online.findViewById(R.id.banner_container);
        // Online, the banner container's first child is an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        goOffline();
        Activity offline = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        // Offline, nothing is added to the container.
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.banner_container)).getChildCount());
        assertFalse(online.isFinishing());
    }
}
