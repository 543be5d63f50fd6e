/*
 * Uses the downloaded video's size to mark DownloadVideoService.isLowQuality, then starts the
 * WatermarkTask. It only ever sets the flag to true.
 */
package com.example.status.Service;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoDownloadListener listener;

    VideoSizeListener(VideoDownloadListener videoDownloadListener) {
        this.listener = videoDownloadListener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // A Portrait video needs a height above 700, so 720x1280 passes. Other layouts need both
        // sides above 400, so 640x360 is marked low.
        if (this.listener.callback.starter.service.layoutType.equals("Portrait")) {
            if (height <= 700) {
                this.listener.callback.starter.service.isLowQuality = true;
            }
        } else if (height <= 400 || width <= 400) {
            this.listener.callback.starter.service.isLowQuality = true;
        }
        this.listener.callback.starter.service.watermarkTask = this.listener.callback.starter.service.new WatermarkTask();
        this.listener.callback.starter.service.watermarkTask.execute(new String[0]);
    }
}
