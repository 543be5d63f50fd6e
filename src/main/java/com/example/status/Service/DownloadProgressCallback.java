/*
 * Turns progress messages from the download service into notification updates: each message's
 * object is parsed as an integer percentage, code 1 redraws the progress bar and percentage text
 * and re-posts the notification, and code 2 ends the foreground state and stops the service.
 */
package com.example.status.Service;

import android.os.Handler;
import android.os.Message;

import com.rewardswin.R;

class DownloadProgressCallback implements Handler.Callback
{
    final DownloadIGService downloadIGService;

    DownloadProgressCallback( DownloadIGService ig_service) {
        this.downloadIGService = ig_service;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Parsing runs before the switch, so every message, including code 2, must carry an object
        // whose text is a valid integer.
        int  progress = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            case 1:

                downloadIGService.notificationViews.setProgressBar(R.id.progress,100,progress,false);
                downloadIGService.notificationViews.setTextViewText(R.id.nf_percentage,downloadIGService.getResources().getString(R.string.downloading)+" ("+progress+" %)");
                downloadIGService.notificationManager.notify(downloadIGService.notificationId, downloadIGService.notificationBuilder.build());

                break;
            case 2:

                downloadIGService.stopForeground(false);
                downloadIGService.stopSelf();

                break;


        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
