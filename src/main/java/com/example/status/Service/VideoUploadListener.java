/*
 * Turns the progress of the body VideoUploader sends into handler messages for VideoUploadService.
 * Each change becomes code 1 with a whole percent. The end of the body queues code 2, which stops
 * the service through VideoUploadHandler, then marks the finish and notifies the EventBus.
 */
package com.example.status.Service;

import android.os.Message;
import android.util.Log;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;

class VideoUploadListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final VideoUploader owner;

    VideoUploadListener(VideoUploader videoUploader) {
        this.owner = videoUploader;
    }

    @Override
    public void onUIProgressStart(long totalBytes) {
        super.onUIProgressStart(totalBytes);
        Log.e("TAG", "onUIProgressStart:" + totalBytes);
    }

    @Override
    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
        Log.e("TAG", "=============start===============");
        Log.e("TAG", "numBytes:" + numBytes);
        Log.e("TAG", "totalBytes:" + totalBytes);
        Log.e("TAG", "percent:" + percent);
        Log.e("TAG", "speed:" + speed);
        Log.e("TAG", "============= end ===============");
        Message message = this.owner.service.handler.obtainMessage();
        message.what = 1;
        // 0.456f times 100 is 45.6, cut to 45 by the cast and sent as the string "45".
        message.obj = "" + (int) (percent * 100.0f);
        this.owner.service.handler.sendMessage(message);
    }

    @Override
    public void onUIProgressFinish() {
        super.onUIProgressFinish();
        Log.e("TAG", "onUIProgressFinish:");
        Message message = this.owner.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.owner.service.handler.sendMessage(message);
        // uploadFinished is set after the stop is queued. The empty NameHolder is posted once the
        // whole body has been sent.
        AppSession.uploadFinished = true;
        EventBusHolder.getEventBus().post(new NameHolder(""));
    }
}
