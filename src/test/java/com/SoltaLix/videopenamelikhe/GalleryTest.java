/*
 * Runs the gallery flow under Robolectric: a media store seeded with three videos in two buckets,
 * the album list, one album's video grid, and the hand-off to the editor. Each test seeds rows
 * through twoBuckets before building an activity. albums then waits for the list to draw, and
 * assertCursorsClosed checks every cursor MediaStoreProvider recorded. The cameraOne field links
 * the seeding to the last test, which compares that file's bytes with the copy the editor
 * receives.
 */
package com.SoltaLix.videopenamelikhe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Set only by twoBuckets, so it stays null in tests that never call it.
     */
    private File cameraOne;

    @Before
    public void setUp() throws Exception {
        AndroidHost.setUp();
    }

    /**
     * Two videos go in the Camera bucket and one in Movies, with the last argument rising 100,
     * 200, 300; the tests expect Movies, with 300, to come first.
     */
    private void twoBuckets() throws Exception {
        cameraOne = AndroidHost.makeVideo(AndroidHost.external("DCIM/Camera/one.mp4"), 1);
        AndroidHost.addVideo(cameraOne, "Camera", 100);
        AndroidHost.addVideo(AndroidHost.makeVideo(AndroidHost.external("DCIM/Camera/two.mp4"), 1), "Camera", 200);
        AndroidHost.addVideo(AndroidHost.makeVideo(AndroidHost.external("Movies/three.mp4"), 1), "Movies", 300);
    }

    private ListView albums(GallaryListActivity activity, int rows) throws Exception {
        ListView list = activity.findViewById(R.id.listView);
        // Both conditions are needed: with rows at 0, the child count is already 0 before any
        // adapter is set, so the adapter check keeps the empty-store test from passing before
        // loading ends.
        AndroidHost.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    private static void assertCursorsClosed() {
        // Without this check the loop below would pass even if no query had run at all.
        assertFalse(MediaStoreProvider.opened.isEmpty());
        for (Cursor cursor : MediaStoreProvider.opened) {
            assertTrue(cursor.isClosed());
        }
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsShowEachBucketWithItsCountAndBackCloses() throws Exception {
        twoBuckets();
        GallaryListActivity activity = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        ListView list = albums(activity, 2);
        // Newest bucket first.
        assertEquals("Movies", text(list.getChildAt(0), R.id.textViewName));
        // Counts are compared as the text shown, so Movies must read "1" and Camera "2".
        assertEquals("1", text(list.getChildAt(0), R.id.textViewCount));
        assertEquals("Camera", text(list.getChildAt(1), R.id.textViewName));
        assertEquals("2", text(list.getChildAt(1), R.id.textViewCount));
        assertCursorsClosed();
        activity.findViewById(R.id.imageViewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyMediaStoreGivesAnEmptyList() throws Exception {
        GallaryListActivity activity = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        assertEquals(0, albums(activity, 0).getAdapter().getCount());
    }

    @Test
    public void anAlbumTapShowsOnlyItsVideosAndAVideoTapOpensTheEditorOnACopy() throws Exception {
        twoBuckets();
        GallaryListActivity activity = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        ListView list = albums(activity, 2);
        // Position 1 is the Camera row, since Movies sorts first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent album = AndroidHost.nextScreen(activity);
        assertEquals(GallaryPhotosActivity.class.getName(), album.getComponent().getClassName());
        // The extra key is matched letter for letter; the title check on the photos screen relies
        // on the same intent.
        assertEquals("Camera", album.getStringExtra("AlubumName"));
        assertCursorsClosed();

        GallaryPhotosActivity photos = Robolectric.buildActivity(GallaryPhotosActivity.class, album).setup().get();
        assertEquals("Camera", ((TextView) photos.findViewById(R.id.textViewTitle)).getText().toString());
        GridView grid = photos.findViewById(R.id.gridView);
        // Only the two Camera videos should appear; the Movies one must not reach this grid.
        AndroidHost.idleUntil(() -> grid.getChildCount() == 2);
        // FileUtils.cursorData is static and is filled by the grid load, one entry per shown
        // video.
        assertEquals(2, FileUtils.cursorData.size());
        // Newest first: one.mp4 is the second cell.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent editor = AndroidHost.nextScreen(photos);
        assertEquals(ViewVideo.class.getName(), editor.getComponent().getClassName());
        File copy = new File(editor.getStringExtra("videopath"));
        // The editor must get a new file rather than the original, with the same name and the same
        // bytes.
        assertNotEquals(cameraOne, copy);
        assertEquals("one.mp4", copy.getName());
        assertArrayEquals(Files.readAllBytes(cameraOne.toPath()), Files.readAllBytes(copy.toPath()));

        photos.findViewById(R.id.imageViewBack).performClick();
        assertTrue(photos.isFinishing());
    }
}
