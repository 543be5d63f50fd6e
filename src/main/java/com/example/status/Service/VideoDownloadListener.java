/*
 * Follows the video download's progress and decides what happens when the body ends. Progress
 * becomes code 1 messages on DownloadVideoService's handler. At the end, a withWatermark value of
 * the string "true" leads into watermarking, and the service keeps running until VideoTaskListener
 * stops it. Any other value stops the service here and reports the file through
 * onDownloadFinished.
 */
package com.example.status.Service;

import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.status.Util.AppSession;
import com.rewardswin.R;

class VideoDownloadListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final VideoDownloadCallback callback;

    VideoDownloadListener(VideoDownloadCallback videoDownloadCallback) {
        this.callback = videoDownloadCallback;
    }

    @Override
    public void onUIProgressStart(long totalBytes) {
        super.onUIProgressStart(totalBytes);
        Log.e("TAG", "onUIProgressStart:" + totalBytes);
        Toast.makeText(this.callback.starter.service.getApplicationContext(), this.callback.starter.service.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
        Log.e("TAG", "=============start===============");
        Message message = this.callback.starter.service.handler.obtainMessage();
        message.what = 1;
        // A fraction of 0.75f becomes 75, which DownloadVideoHandler draws as 75 of 100.
        message.obj = "" + (int) (percent * 100.0f);
        this.callback.starter.service.handler.sendMessage(message);
    }

    @Override
    public void onUIProgressFinish() {
        super.onUIProgressFinish();
        Log.e("TAG", "onUIProgressFinish:");
        if (this.callback.starter.service.withWatermark.equals("true")) {
            // The player is prepared only to learn the video's size. VideoSizeListener receives
            // the width and height and starts the WatermarkTask.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(this.callback.starter.service.downloadPath + "/" + this.callback.starter.service.fileName);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            } catch (Exception e) {
                // If the player cannot open the file, watermarking still runs but without the size
                // check, so isLowQuality keeps its earlier value.
                this.callback.starter.service.watermarkTask = this.callback.starter.service.new WatermarkTask();
                this.callback.starter.service.watermarkTask.execute(new String[0]);
                e.printStackTrace();
            }
        } else {
            // Without a watermark, the stop, the flag and the report all happen here, with the
            // file still at downloadPath.
            Message message = this.callback.starter.service.handler.obtainMessage();
            message.what = 2;
            message.obj = "0";
            this.callback.starter.service.handler.sendMessage(message);
            AppSession.downloadFinished = true;
            DownloadVideoService videoService = this.callback.starter.service;
            videoService.onDownloadFinished(videoService.downloadPath, this.callback.starter.service.fileName);
        }
    }
}
