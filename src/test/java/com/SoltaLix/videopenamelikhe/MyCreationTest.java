/*
 * Checks MyCreationActivity's grid of the app's own videos and VideoViewActivity's playback. The
 * grid test seeds four media rows: two playable files in the "Video Watermark" bucket, one row
 * whose file is never made, and one row in another bucket. It then expects only the two playable
 * files, newest first. assertPlays builds the player from a videourl extra and reads its VideoView
 * shadow to see what was loaded and started.
 */
package com.SoltaLix.videopenamelikhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.setUp();
    }

    @Test
    public void gridShowsTheAppsExistingVideosAndATapPlaysOne() throws Exception {
        String folder = "Video Watermark/";
        Uri first = AndroidHost.addVideo(AndroidHost.makeVideo(AndroidHost.external(folder + "first.mp4"), 1), "Video Watermark", 1);
        Uri second = AndroidHost.addVideo(AndroidHost.makeVideo(AndroidHost.external(folder + "second.mp4"), 1), "Video Watermark", 2);
        // This row points to a file that was never written, so the grid must skip it.
        AndroidHost.addVideo(AndroidHost.external(folder + "gone.mp4"), "Video Watermark", 3);
        AndroidHost.addVideo(AndroidHost.makeVideo(AndroidHost.external("Movies/other.mp4"), 1), "Movies", 4);

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvMyVideo);
        AndroidHost.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // mp3_arraylist is static and holds one entry per shown cell.
        assertEquals(2, MyCreationActivity.mp3_arraylist.size());
        // Newest first.
        assertEquals(second.toString(), MyCreationActivity.mp3_arraylist.get(0).getContentPath());

        // The tap lands on the cell's inner layout rather than going through performItemClick;
        // child 1 is the older video.
        grid.getChildAt(1).findViewById(R.id.linearlayout).performClick();
        Intent play = AndroidHost.nextScreen(activity);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the content Uri string under the "videourl" extra.
        assertEquals(first.toString(), play.getStringExtra("videourl"));

        // The buttmp button finishes the screen.
        activity.findViewById(R.id.buttmp).performClick();
        assertTrue(activity.isFinishing());
    }

    private void assertPlays(String videourl) {
        Intent intent = new Intent().putExtra("videourl", videourl);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        // The path must be passed on exactly as given, and the START state shows that playback was
        // started.
        assertEquals(videourl, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void playerPlaysAFilePathOrAContentUri() throws Exception {
        File file = AndroidHost.makeVideo(AndroidHost.external("Video Watermark/clip.mp4"), 1);
        // Both a plain file path and a content Uri string must play.
        assertPlays(file.getPath());
        assertPlays(AndroidHost.addVideo(file, "Video Watermark", 1).toString());
    }
}
