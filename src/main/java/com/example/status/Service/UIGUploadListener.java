/*
 * Feeds an upload's progress into the uploader's service handler. Each change sends code 1 with
 * the whole percent. The end of the body sends code 2, so the handler stops the service, then
 * marks AppSession.uploadFinished and posts an empty NameHolder to the EventBus.
 */
package com.example.status.Service;

import android.os.Message;
import android.util.Log;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;

class UIGUploadListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final UIGUploader uploader;

    UIGUploadListener(UIGUploader uploader) {
        this.uploader = uploader;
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
        // 0.456f becomes 45 here, sent as "45", which the handler parses back to an int for the
        // progress bar.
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
        AppSession.uploadFinished = true;
        // This event is posted directly from the callback, unlike UIGUploadCallback.onFailure,
        // which posts the same event through the handler.
        EventBusHolder.getEventBus().post(new NameHolder(""));
    }
}
