package com.example.status.Activity;

import android.content.Intent;

import com.example.status.Util.ApiConstants;

import app.status.callback.AdapterCallback;

class VideoOpenListener implements AdapterCallback {
    final DownloadStatusDetail detail;

    VideoOpenListener(DownloadStatusDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(int position, String link, String bigLink, String type, String channelName, String profileUrl) {
        Intent intent = new Intent(detail, VideoPlayer.class)
                .putExtra("Video_url",
                        "file://" + ApiConstants.downloadFiles.get(position).toString())
                .putExtra("video_type", "abcd");
        detail.startActivity(intent);
    }
}
