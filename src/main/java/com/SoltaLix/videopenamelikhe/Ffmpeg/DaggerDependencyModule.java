/*
 * Supplies one FFmpeg instance, built from the application context of the Context given to the
 * module, to the injection graph that builds ViewVideo.
 */
package com.SoltaLix.videopenamelikhe.Ffmpeg;

import android.content.Context;

import com.SoltaLix.videopenamelikhe.ViewVideo;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the FFmpeg instance that ViewVideo gets injected.
 */
@Module(injects = ViewVideo.class)
public class DaggerDependencyModule {
    private final Context context;

    public DaggerDependencyModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    FFmpeg provideFFmpeg() {
        // The application context is passed rather than the given one, so the shared instance
        // holds no activity.
        return FFmpeg.getInstance(context.getApplicationContext());
    }
}
