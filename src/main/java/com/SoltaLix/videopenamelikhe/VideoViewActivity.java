package com.SoltaLix.videopenamelikhe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video given in "videourl", a file path or a content Uri.
 */
public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_view);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // setVideoPath parses the string as a Uri, so both forms play.
        videoView.setVideoPath(getIntent().getStringExtra("videourl"));
        videoView.start();
    }
}
