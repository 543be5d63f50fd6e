/*
 * Turns the progress of the body that UIGVideoUploader sends into handler messages for
 * UIGServiceVideo. Each change becomes code 1 with a whole percent. The end of the body becomes
 * code 2, which stops the service through UIGVideoHandler, followed by the finish flag and an
 * empty NameHolder event.
 */
package com.example.status.Service;

import android.os.Message;
import android.util.Log;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;

class UIGVideoUploadListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final UIGVideoUploader uploader;

    UIGVideoUploadListener(UIGVideoUploader UIGVideoUploader) {
        this.uploader = UIGVideoUploader;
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
        Message message = this.uploader.service.handler.obtainMessage();
        message.what = 1;
        // For example, 0.75f times 100 gives 75, sent as "75" and drawn as 75 of 100 on the
        // notification bar.
        message.obj = "" + (int) (percent * 100.0f);
        this.uploader.service.handler.sendMessage(message);
    }

    @Override
    public void onUIProgressFinish() {
        super.onUIProgressFinish();
        Log.e("TAG", "onUIProgressFinish:");
        Message message = this.uploader.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.uploader.service.handler.sendMessage(message);
        // Set after the stop is queued. Then the empty NameHolder is posted, as on a failure.
        AppSession.uploadFinished = true;
        EventBusHolder.getEventBus().post(new NameHolder(""));
    }
}
