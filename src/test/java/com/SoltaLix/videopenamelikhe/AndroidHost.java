package com.SoltaLix.videopenamelikhe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import stubs.ApiServer;
import stubs.MediaStoreProvider;

/**
 * The Android host's part for the tests and the start: the MediaStore stand-in, the loopback apps
 * API, an x86 device whose FFmpeg binary is Debian's, and the looper.
 */
public class AndroidHost {
    public static Application setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.opened.clear();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // Once per JVM: each Robolectric sandbox loads this class anew, System is shared.
        if (System.getProperty("apps.api.server") == null) {
            ApiServer.start(new File("stubs/www"), 80);
            System.setProperty("apps.api.server", "started");
        }
        return app;
    }

    /**
     * Runs the main looper until the condition holds, for at most 60 seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Once the app's loadBinary has put the device binary in place, Debian's ffmpeg replaces it.
     */
    public static void installFfmpeg(Activity activity) throws Exception {
        final File binary = new File(activity.getFilesDir(), "ffmpeg");
        idleUntil(() -> binary.canExecute());
        Files.copy(new File("/usr/bin/ffmpeg").toPath(), binary.toPath(), StandardCopyOption.REPLACE_EXISTING);
        binary.setExecutable(true);
    }

    /**
     * Makes a real video with Debian's ffmpeg: seconds long, 320x240, black.
     */
    public static File makeVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "color=c=black:size=320x240:rate=10:duration=" + seconds, "-pix_fmt", "yuv420p", file.getPath())
                .redirectErrorStream(true).start();
        if (process.waitFor() != 0) {
            throw new AssertionError(new String(process.getInputStream().readAllBytes()));
        }
        return file;
    }

    /**
     * Registers a video in the MediaStore stand-in, as the media scanner would.
     */
    public static Uri addVideo(File file, String bucket, long date) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        values.put("duration", 2000);
        values.put("date_added", date);
        values.put("datetaken", date);
        values.put("bucket_id", bucket.hashCode());
        values.put("bucket_display_name", bucket);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The next screen the activity started, past the system's permission dialog.
     */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    public static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }
}
