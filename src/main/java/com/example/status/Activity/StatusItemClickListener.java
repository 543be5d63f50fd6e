package com.example.status.Activity;

import android.content.Intent;

import com.example.status.Util.ApiConstants;

import app.status.callback.AdapterCallback;

class StatusItemClickListener implements AdapterCallback {
    final StatusDetail activity;

    StatusItemClickListener(StatusDetail activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(int position, String post_id, String title, String status_url, String status_download, String status_path) {
        Intent i_video= new Intent(this.activity, VideoPlayer.class)
                .putExtra("Video_url", "file://" + ApiConstants.statusFiles.get(position).toString())
                .putExtra("video_type","abcd");
        activity.startActivity(i_video);
    }
}
