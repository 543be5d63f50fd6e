package com.example.status.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.rewardswin.R;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Uploads an image status that carries a YouTube link (ImageUploadYOUTUBE) with a progress
 * notification. Action com.uig.action.START with extras user_id, cat_id, youtube1, lang_ids,
 * image_tags, image_title, image_layout, image_file and status_type; com.uig.action.STOP (a tap on
 * the notification) cancels the calls tagged "c_uig" and posts NameHolder.
 */
public class UIGServiceVideo extends Service {

    private Thread uploadThread;
    private String channelId = "upload_image";

    String userId, catId, langIds, youtubeLink, imageTags, imageTitle, imageLayout, imageFile, statusType;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    int notificationId = 108;

    Handler handler;

    OkHttpClient uploadController;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setChannelId(channelId);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setPriority(2);
        notificationBuilder.setSmallIcon(R.drawable.ic_onesignal_large_icon_default);
        notificationBuilder.setContentText(getResources().getString(R.string.ready_to_upload));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOngoing(true);

        notificationViews = new RemoteViews(getPackageName(), R.layout.my_custom_notification);
        notificationViews.setTextViewText(R.id.nf_title, getString(R.string.app_name));
        notificationViews.setProgressBar(R.id.progress, 100, 0, false);
        notificationViews.setTextViewText(R.id.nf_percentage, getResources().getString(R.string.upload_image) + " (0%)");

        Intent stopIntent = new Intent(this, getClass());
        stopIntent.setAction("com.uig.action.STOP");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationViews.setOnClickPendingIntent(R.id.relativeLayout_nf, pendingIntent);

        notificationBuilder.setCustomContentView(notificationViews);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        startForeground(notificationId, notificationBuilder.build());

        handler = new Handler(handlerCallback());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.uig.action.START")) {

            userId = intent.getStringExtra("user_id");
            catId = intent.getStringExtra("cat_id");
            youtubeLink = intent.getStringExtra("youtube1");
            langIds = intent.getStringExtra("lang_ids");
            imageTags = intent.getStringExtra("image_tags");
            imageTitle = intent.getStringExtra("image_title");
            imageLayout = intent.getStringExtra("image_layout");
            imageFile = intent.getStringExtra("image_file");
            statusType = intent.getStringExtra("status_type");

            uploadThread = new Thread(uploader());
            uploadThread.start();
        }

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.uig.action.STOP")) {
            if (uploadController != null) {
                for (Call call : uploadController.dispatcher().queuedCalls()) {
                    if ("c_uig".equals(call.request().tag())) {
                        call.cancel();
                    }
                }
                for (Call call : uploadController.dispatcher().runningCalls()) {
                    if ("c_uig".equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
            EventBusHolder.getEventBus().post(new NameHolder(""));
            stopForeground(false);
            stopSelf();
            AppSession.cancelled = true;
        }
        return START_STICKY;
    }

    /** Shows the upload's progress in the notification and stops the service when it ends. */
    Handler.Callback handlerCallback() {
        return new UIGVideoHandler(this);
    }

    /** Builds and sends the multipart upload. */
    Runnable uploader() {
        return new UIGVideoUploader(this);
    }
}
