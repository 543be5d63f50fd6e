/*
 * Relays Mp4Composer's watermark progress and outcome to DownloadVideoService. While progress
 * arrives, isWatermarking is true, so DownloadVideoHandler shows the watermark label. Every
 * outcome clears the flag, queues the code 2 stop and sets AppSession.downloadFinished. Only
 * completion deletes the cache file and reports outputPath through onDownloadFinished.
 */
package com.example.status.Service;

import android.os.Message;

import com.example.status.Util.AppSession;

import java.io.File;

class VideoTaskListener implements com.daasuu.mp4compose.composer.Mp4Composer.Listener {
    final DownloadVideoService.WatermarkTask task;

    VideoTaskListener(DownloadVideoService.WatermarkTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(double d) {
        this.task.service.isWatermarking = true;
        Message message = this.task.service.handler.obtainMessage();
        message.what = 1;
        // d is a fraction, so 0.5 becomes 50 and is sent as "50".
        message.obj = "" + (int) (d * 100.0d);
        this.task.service.handler.sendMessage(message);
    }

    @Override
    public void onCompleted() {
        this.task.service.isWatermarking = false;
        // Removes the file named fileName from the external cache directory before the finished
        // file is reported.
        new File(this.task.service.getExternalCacheDir().getAbsolutePath() + "/" + this.task.service.fileName).delete();
        Message message = this.task.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.task.service.handler.sendMessage(message);
        AppSession.downloadFinished = true;
        DownloadVideoService videoService = this.task.service;
        videoService.onDownloadFinished(videoService.outputPath, this.task.service.fileName);
    }

    /**
     * Cancellation and failure report no file; onDownloadFinished is not called on either path.
     */
    @Override
    public void onCanceled() {
        this.task.service.isWatermarking = false;
        Message message = this.task.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.task.service.handler.sendMessage(message);
        AppSession.downloadFinished = true;
    }

    @Override
    public void onFailed(Exception exception) {
        this.task.service.isWatermarking = false;
        Message message = this.task.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.task.service.handler.sendMessage(message);
        AppSession.downloadFinished = true;
    }
}
