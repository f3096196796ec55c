/*
 * Builds a full-screen VideoView in code, with standard media controls, plays the address passed
 * as the "url" extra and closes the screen once playback completes.
 */
package com.example.chemai.ui.main.found.detail;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 播放视频：全屏播放 extra "url" 的视频，播完关闭
 */
public class PlayVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
