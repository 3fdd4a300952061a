package com.SoltaLix.videopenamelikhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.SoltaLix.videopenamelikhe.adapter.GridAdapter;
import com.SoltaLix.videopenamelikhe.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The videos of the album chosen in GallaryListActivity, which loads them into
 * FileUtils.cursorData before starting this screen. A tap opens the editor on a copy of the video.
 */
public class GallaryPhotosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallary_photos);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(getIntent().getStringExtra("AlubumName"));
        textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(), FileUtils.appFontTitle));
        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new GridAdapter(this, FileUtils.cursorData, GallaryListActivity.imgLoader));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEditor(FileUtils.cursorData.get(position).getPath());
            }
        });
    }

    /**
     * ViewVideo deletes its input file when it closes or saves, so it is given a copy in the cache
     * folder and the gallery original stays untouched.
     */
    private void openEditor(String path) {
        File copy = new File(getCacheDir(), new File(path).getName());
        try {
            InputStream in = new FileInputStream(path);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to open this video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ViewVideo.class);
        intent.putExtra("videopath", copy.getAbsolutePath());
        startActivity(intent);
    }
}
