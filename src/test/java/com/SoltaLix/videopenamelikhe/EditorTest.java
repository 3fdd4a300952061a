/*
 * Robolectric tests that drive the watermark editor, ViewVideo, and its text editor,
 * TEditTextActivity, through their real views and check what the user would see. Each test gets a
 * fresh host from AndroidHost and a new 2-second 320x240 black clip. open starts the editor and
 * can feed it a prepared player, so the slice bar and playback have a 2000 ms duration to work
 * with. Helpers dispatch one- and two-finger touches, click views, tap list items and idle the
 * main looper so posted work runs. The save test runs the editor's ffmpeg for real and reads the
 * result's first frame back as grey bytes to check where the logo and text landed.
 */
package com.SoltaLix.videopenamelikhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.model.VideoPlayerState;
import com.SoltaLix.videopenamelikhe.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the logo PNG written here and the
 * overlay the editor saves both depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private Application app;
    private File video;

    @Before
    public void setUp() throws Exception {
        app = AndroidHost.setUp();
        // Made before every test, because the save and back tests expect the editor to delete this
        // file.
        video = AndroidHost.makeVideo(new File(app.getCacheDir(), "clip.mp4"), 2);
    }

    /**
     * Starts the editor on the video, then plays the host's part: the media is prepared.
     */
    private ViewVideo open(boolean prepared) throws Exception {
        Intent intent = new Intent(app, ViewVideo.class).putExtra("videopath", video.getPath());
        ViewVideo editor = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        if (prepared) {
            // Without media info for this path the shadow player can't prepare; 2000 gives a 2000
            // ms duration, and the 0 means no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), 18, "320");
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), 19, "240");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(video.getPath());
            player.prepare();
            // Hands the prepared player to the video view's listener, as the platform would once
            // the file loaded, so the editor sets up the slice bar and times from it.
            shadowOf(editor.videoView).getOnPreparedListener().onPrepared(player);
        }
        return editor;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state 0; the obtained event is recycled after dispatch because the view is done
        // with it by then.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // The item's id is passed as its position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void sliceBarSpansTheVideoAThumbDragSetsTheRangeAndPlayRunsIt() throws Exception {
        ViewVideo editor = open(true);
        VideoSliceSeekBarH bar = editor.findViewById(R.id.seek_bar);
        assertEquals(0, bar.getLeftProgress());
        assertEquals(2000, bar.getRightProgress());
        assertEquals("00:02", text(editor, R.id.righttime));

        // Drag the left thumb from the start to the middle of the bar.
        float radius = 10 * app.getResources().getDisplayMetrics().density;
        // Pressing one thumb radius in from the left edge lands on the left thumb at progress 0.
        touch(bar, MotionEvent.ACTION_DOWN, radius, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // The test expects 1 while the left thumb is being dragged.
        assertEquals(1, bar.getSelectedThumb());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // The middle of the bar maps to half of the 2000 ms range, 1000, and the player is
        // expected to seek there.
        assertEquals(1000, bar.getLeftProgress());
        assertEquals("00:01", text(editor, R.id.lefttime));
        assertEquals(1000, editor.videoView.getCurrentPosition());
        // The left thumb can't pass the right one.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 2f, bar.getHeight() / 2f);
        // Dragging past the bar's width stops at the right thumb's 2000, not beyond.
        assertEquals(2000, bar.getLeftProgress());
        touch(bar, MotionEvent.ACTION_UP, 0, 0);
        bar.setLeftProgress(500);

        editor.videoView.seekTo(0);
        click(editor, R.id.imageViewPlay);
        assertTrue(editor.videoView.isPlaying());
        // Play starts from the left thumb, 500, even though the player was seeked to 0.
        assertEquals(500, editor.videoView.getCurrentPosition());
        // Playback reaches the right thumb: it pauses and the play button shows again.
        editor.videoView.seekTo(2000);
        // Idling 100 ms lets the editor's periodic check see that the position has reached the
        // right thumb's 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(editor.videoView.isPlaying());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imageViewPlay).getVisibility());
    }

    @Test
    public void textWatermarkIsEditedStyledAndRemoved() throws Exception {
        ViewVideo editor = open(true);
        click(editor, R.id.imgbtn_addtext);
        assertSame(editor.tview, editor.selectview);
        assertSame(editor.flTextManager, editor.tview.getParent());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutFont).getVisibility());
        TextView box = (TextView) editor.tview.getChildAt(0);

        // A single tap opens the text editor; its Done result comes back into the box.
        touch(editor.tview, MotionEvent.ACTION_DOWN, editor.tview.getWidth() / 2f, editor.tview.getHeight() / 2f);
        touch(editor.tview, MotionEvent.ACTION_UP, editor.tview.getWidth() / 2f, editor.tview.getHeight() / 2f);
        // Idling 400 ms gives the box's delayed tap handling time to start the text editor before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TEditTextActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Tap To\n Add Text", edit.intent.getStringExtra("stringtext"));
        TEditTextActivity textEditor = Robolectric.buildActivity(TEditTextActivity.class, edit.intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.ed_text_new)).setText("Hello\nWatermark");
        click(textEditor, R.id.rl_done);
        // The text editor's result intent is fed back to the editor as the platform would deliver
        // it.
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(textEditor).getResultIntent());
        assertEquals("Hello\nWatermark", box.getText().toString());

        click(editor, R.id.iv_AddFont);
        Typeface before = box.getTypeface();
        tapItem((AdapterView<?>) editor.findViewById(R.id.font_list_view), 3);
        // The chosen font index is kept in shared static state, so it is read from FileUtils
        // rather than from the editor.
        assertEquals(3, FileUtils.textFont);
        assertNotEquals(before, box.getTypeface());

        click(editor, R.id.iv_AddColor);
        tapItem((AdapterView<?>) editor.findViewById(R.id.color_scrooll_View), 5);
        assertEquals(editor.dialogColors[5], box.getCurrentTextColor());

        click(editor, R.id.imgbtn_opacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutOpacity).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbarOpacity)).setProgress(5);
        // Opacity progress 5 gives the text alpha 0.5, that is progress divided by 10.
        assertEquals(0.5f, box.getAlpha(), 0.001f);

        // The close icon removes the box.
        editor.tview.getChildAt(1).performClick();
        assertEquals(0, editor.flTextManager.getChildCount());
        assertNull(editor.tview);
    }

    /**
     * Picks a 64x64 logo of one colour from the gallery, as the Logo button lets the user.
     */
    private void pickLogo(ViewVideo editor, int color) throws Exception {
        File image = new File(app.getCacheDir(), "logo.png");
        // One solid colour makes the logo's pixels easy to find in the saved video.
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(image)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", image.getPath());
        // The picked Uri must resolve to a row with a _data path so the editor can load the file.
        Uri imageUri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        click(editor, R.id.imbtn_addlogo);
        click(editor, R.id.iv_Gallary);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ViewVideo.RESULT_FROM_PIP_GALLERY, pick.requestCode);
        // The gallery's answer comes back with the request code checked above and the image's Uri
        // as data.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageUri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoFromTheGalleryAppearsMovesScalesAndFades() throws Exception {
        ViewVideo editor = open(true);
        pickLogo(editor, 0);
        // The 64-pixel logo is expected back at a quarter of its width, 16.
        assertEquals(64 / 4, editor.newimage.getDrawable().getIntrinsicWidth());
        assertTrue(editor.newimage.isShown());

        touch(editor.newimage, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor.newimage, MotionEvent.ACTION_MOVE, 60, 40);
        touch(editor.newimage, MotionEvent.ACTION_UP, 60, 40);
        // Translation follows the finger's move from (10, 10) to (60, 40), which is 50 and 30.
        assertEquals(50, editor.newimage.getTranslationX(), 0.01);
        assertEquals(30, editor.newimage.getTranslationY(), 0.01);
        // Two fingers moving twice as far apart double its size.
        twoFingers(editor.newimage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 120);
        // Finger spacing grows from 20 to 40 around the same row, so scale is 1 × 40 / 20 = 2.
        twoFingers(editor.newimage, MotionEvent.ACTION_MOVE, 100, 140);
        assertEquals(2, editor.newimage.getScaleX(), 0.01);

        click(editor, R.id.imgbtn_opacity);
        ((SeekBar) editor.findViewById(R.id.seekbarOpacity)).setProgress(50);
        // For the logo, progress 50 is expected as image alpha 50 directly, unlike the text's
        // progress divided by 10.
        assertEquals(50, editor.newimage.getImageAlpha());
    }

    private static void twoFingers(View view, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1, both at y 100, so only their x spacing changes between
        // calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void saveWithoutWatermarkOnlyWarns() throws Exception {
        // Before the media is prepared the range is empty and save does nothing.
        ViewVideo unprepared = open(false);
        // Nothing has set the range yet, so save is expected to show neither a toast nor a dialog.
        click(unprepared, R.id.but);
        assertNull(ShadowToast.getLatestToast());

        // A save with a watermark opens the name dialog; the next editor's save without one doesn't.
        ViewVideo first = open(true);
        click(first, R.id.imgbtn_addtext);
        click(first, R.id.but);
        Dialog named = ShadowDialog.getLatestDialog();
        named.findViewById(R.id.cancelDialog).performClick();
        ViewVideo editor = open(true);
        click(editor, R.id.but);
        assertEquals("Please Add Watermark!", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the first editor's, which proves the later save opened none.
        assertSame(named, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveWritesTheOverlayAndFfmpegBurnsTheLogoAndTextInAtTheirPlaces() throws Exception {
        // The app folder, as the dashboard makes it at start.
        AndroidHost.external("Video Watermark").mkdirs();
        ViewVideo editor = open(true);
        AndroidHost.installFfmpeg(editor);
        click(editor, R.id.imgbtn_addtext);
        // Shifting the box left 40 px moves where its text must appear in the output frame.
        editor.tview.setTranslationX(-40);
        pickLogo(editor, Color.GRAY);
        click(editor, R.id.but);
        // Save is expected to write the overlay PNG before the name dialog appears.
        assertTrue(AndroidHost.external("VideoWaterMark/TMPIMG/tmp.png").length() > 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editDialog);
        assertTrue(name.getText().toString().matches("watermark\\d+\\.mp4"));
        // A typed extension gives way to the source video's.
        name.setText("result.avi");
        // Creating starts ffmpeg; the editor finishes once the job is done, so the test idles
        // until then.
        dialog.findViewById(R.id.createDialog).performClick();
        AndroidHost.idleUntil(editor::isFinishing);

        File result = AndroidHost.external("Video Watermark/result.mp4");
        Intent play = AndroidHost.nextScreen(editor);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(result.getPath(), play.getStringExtra("videourl"));
        // The editor's working copy is deleted after a successful save.
        assertFalse(video.exists());

        // The first frame is black but for the logo, grey and fitted to the centre of the view
        // that covers the video, and the white text inside the text box's place.
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-i", result.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        // With the gray pixel format each pixel is one byte, so a 320x240 frame is 76,800 bytes.
        byte[] gray = frame.getInputStream().readAllBytes();
        assertEquals(320 * 240, gray.length);
        // Pixel (20, 5) is outside the logo and stays black, within a tolerance of 0x20.
        assertEquals(0, gray[5 * 320 + 20] & 0xff, 0x20);
        assertEquals(0x88, gray[5 * 320 + 30] & 0xff, 0x20);
        // The text box's place is scaled from the video view's size to the video's 320x240 pixels.
        int left = (int) (editor.tview.getX() * 320 / editor.videoView.getWidth());
        int top = (int) (editor.tview.getY() * 240 / editor.videoView.getHeight());
        int right = left + editor.tview.getWidth() * 320 / editor.videoView.getWidth();
        // Two extra rows at the bottom absorb rounding in the scaling.
        int bottom = top + editor.tview.getHeight() * 240 / editor.videoView.getHeight() + 2;
        int inside = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Any pixel brighter than 200 counts as text and must fall inside the scaled box.
                if ((gray[y * 320 + x] & 0xff) > 200) {
                    assertTrue(x + "," + y, x >= left && x <= right && y >= top && y <= bottom);
                    inside++;
                }
            }
        }
        // At least 51 bright pixels prove the text was drawn and not just absent.
        assertTrue(inside > 50);
    }

    @Test
    public void afterARotationBackStillDeletesTheWorkingCopy() {
        Intent intent = new Intent(app, ViewVideo.class).putExtra("videopath", video.getPath());
        ActivityController<ViewVideo> controller = Robolectric.buildActivity(ViewVideo.class, intent).setup();
        // Recreating mimics a rotation; the new activity must still know which working copy to
        // delete.
        controller.recreate();
        controller.get().onBackPressed();
        assertFalse(video.exists());
    }

    @Test
    public void textEditorClearsCancelsAndReturnsTextWithItsLongestLine() {
        Intent intent = new Intent().putExtra("stringtext", "ab\ncde\nfgh");
        TEditTextActivity activity = Robolectric.buildActivity(TEditTextActivity.class, intent).setup().get();
        EditText field = activity.findViewById(R.id.ed_text_new);
        assertEquals("ab\ncde\nfgh", field.getText().toString());
        click(activity, R.id.rl_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Done returns the text unchanged alongside its longest line.
        assertEquals("ab\ncde\nfgh", shadowOf(activity).getResultIntent().getStringExtra("stringtext"));
        // The first of equal-length longest lines.
        assertEquals("cde", shadowOf(activity).getResultIntent().getStringExtra("rectstring"));

        TEditTextActivity other = Robolectric.buildActivity(TEditTextActivity.class, intent).setup().get();
        // Clear empties the field; cancel then ends with RESULT_CANCELED.
        click(other, R.id.ib_clear);
        assertEquals("", ((EditText) other.findViewById(R.id.ed_text_new)).getText().toString());
        click(other, R.id.ib_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void timeFormatsAndRangeRules() throws Exception {
        // 3,725,000 ms is 3725 s: 1 h, 2 min, 5 s.
        assertEquals("01:02:05", ViewVideo.getTimeForTrackFormat(3725000, true));
        // 599,999 ms gives 599 s, so the leftover 999 ms is dropped: 9 min 59 s.
        assertEquals("00:09:59", ViewVideo.getTimeForTrackFormat(599999, true));
        // With false, hours and minutes are unpadded and only the seconds keep two digits: 307 s
        // is 0 h 5 min 07 s.
        assertEquals("0:5:07", ViewVideo.getTimeForTrackFormat(307000, false));
        // Minutes here don't wrap into hours: 3725 s is 62 min 5 s.
        assertEquals("62:05", ViewVideo.formatTimeUnit(3725000));
        assertEquals("00:00", ViewVideo.formatTimeUnit(999));
        VideoPlayerState state = new VideoPlayerState();
        // A new state has no range yet, so it isn't valid.
        assertFalse(state.isValid());
        state.setStart(1500);
        state.setStop(4000);
        assertTrue(state.isValid());
        // Duration is stop minus start, 4000 − 1500 = 2500.
        assertEquals(2500, state.getDuration());
        state.setStop(1500);
        // A stop equal to the start is invalid, so the stop must be strictly greater.
        assertFalse(state.isValid());
    }
}
