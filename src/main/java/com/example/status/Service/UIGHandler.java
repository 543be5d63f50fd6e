/*
 * Applies UIGService's two message codes on the handler's thread. Code 1 sets the notification's
 * progress bar and upload_image label to the carried percent and reposts the notification. Code 2
 * leaves the foreground and stops the service.
 */
package com.example.status.Service;

import android.os.Handler;
import android.os.Message;

import com.rewardswin.R;

class UIGHandler implements Handler.Callback {
    final UIGService service;

    UIGHandler(UIGService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every message must carry a numeric obj, stop messages included, or this parse throws
        // before the switch.
        int parseInt = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            case 1:
                service.notificationViews.setProgressBar(R.id.progress, 100, parseInt, false);
                service.notificationViews.setTextViewText(R.id.nf_percentage, this.service.getResources().getString(R.string.upload_image) + " (" + parseInt + " %)");
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                break;
            case 2:
                service.stopForeground(false);
                service.stopSelf();
                break;
        }
        return false;
    }
}
