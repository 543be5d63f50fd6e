/*
 * Reports the progress of a DownloadIGService download through the service's handler, reaching the
 * service through IgDownloadCallback's starter field. Each progress change becomes a code 1
 * message with a whole percent. The end of the body queues a code 2 stop, marks
 * AppSession.downloadFinished and passes downloadPath and fileName to onDownloadFinished.
 */
package com.example.status.Service;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.status.Util.AppSession;
import com.rewardswin.R;

class IgDownloadListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final IgDownloadCallback callback;

    IgDownloadListener(IgDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUIProgressStart(long totalBytes) {
        super.onUIProgressStart(totalBytes);
        Log.e("TAG", "onUIProgressStart:" + totalBytes);
        // The downloading toast appears once, when the body starts, using the application context
        // of the service.
        Toast.makeText(this.callback.starter.service.getApplicationContext(), this.callback.starter.service.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
        Log.e("TAG", "=============start===============");
        Log.e("TAG", "numBytes:" + numBytes);
        Log.e("TAG", "totalBytes:" + totalBytes);
        Log.e("TAG", "percent:" + percent);
        Log.e("TAG", "speed:" + speed);
        Log.e("TAG", "============= end ===============");
        Message message = this.callback.starter.service.handler.obtainMessage();
        message.what = 1;
        // percent is used as a fraction: 0.456f times 100 is 45.6, which the cast cuts to 45 and
        // sends as the string "45", because the handler side parses obj as text.
        message.obj = "" + (int) (percent * 100.0f);
        this.callback.starter.service.handler.sendMessage(message);
    }

    @Override
    public void onUIProgressFinish() {
        super.onUIProgressFinish();
        Log.e("TAG", "onUIProgressFinish:");
        Message message = this.callback.starter.service.handler.obtainMessage();
        message.what = 2;
        message.obj = "0";
        this.callback.starter.service.handler.sendMessage(message);
        // This is set after the stop is queued and before the finished file is reported.
        AppSession.downloadFinished = true;
        DownloadIGService service = this.callback.starter.service;
        service.onDownloadFinished(service.downloadPath, this.callback.starter.service.fileName);
    }
}
