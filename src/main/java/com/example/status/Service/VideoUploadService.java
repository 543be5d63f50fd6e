/*
 * Runs a video upload as a foreground service behind a custom progress notification. An intent
 * with the START action copies the upload details from its extras into fields and starts a new
 * thread running VideoUploader. Tapping the notification sends the STOP action back to this
 * service, which cancels queued and running OkHttp calls tagged "c_vu", interrupts the thread,
 * posts an empty NameHolder on the event bus, stops the service and sets AppSession.cancelled. The
 * fields are package-private so helper classes in this package can read the upload details and
 * update the notification.
 */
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

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.rewardswin.R;

import okhttp3.OkHttpClient;

public class VideoUploadService extends Service {

    private Thread uploadThread;
    private String channelId = "upload_video";

    String userId, catId, videoType, videoTitle, videoLocal, videoThumbnail, langIds, videoTags;

    NotificationManager notificationManager;
    androidx.core.app.NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    /**
     * The same id is used by startForeground and by later notify calls, so updates replace the one
     * foreground notification.
     */
    int notificationId = 106;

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
        notificationBuilder = new androidx.core.app.NotificationCompat.Builder(this, channelId);
        notificationBuilder.setChannelId(channelId);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setPriority(2);
        notificationBuilder.setSmallIcon(R.drawable.ic_onesignal_large_icon_default);
        notificationBuilder.setContentText(getResources().getString(R.string.ready_to_upload));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOnlyAlertOnce(true);

        notificationViews = new RemoteViews(getPackageName(), R.layout.my_custom_notification);
        notificationViews.setTextViewText(R.id.nf_title,getString(R.string.app_name));
        notificationViews.setProgressBar(R.id.progress,100,0,false);
        notificationViews.setTextViewText(R.id.nf_percentage,getResources().getString(R.string.upload_video)+" (0%)");

        Intent stopIntent = new Intent(this, VideoUploadService.class);
        stopIntent.setAction("com.vu.action.STOP");
        // FLAG_IMMUTABLE is needed because Android 12 and later require every PendingIntent to
        // declare its mutability.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationViews.setOnClickPendingIntent(R.id.relativeLayout_nf, pendingIntent);

        notificationBuilder.setCustomContentView(notificationViews);
        // Notification channels exist only from Android 8.0, where the channel must be created
        // before the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            CharSequence name = getResources().getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        startForeground(notificationId, notificationBuilder.build());

        // The handler runs VideoUploadHandler's callback on the main thread, which created the
        // service.
        handler = new Handler(new VideoUploadHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing false leaves the last notification visible after the service is destroyed.
        stopForeground(false);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Under START_STICKY the system may restart the service with a null intent, which matches
        // neither action and so starts no upload.
        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.vu.action.START")) {

            userId = intent.getStringExtra("user_id");
            catId = intent.getStringExtra("cat_id");
            videoType = intent.getStringExtra("videoType");
            videoTitle = intent.getStringExtra("video_title");
            videoLocal = intent.getStringExtra("video_local");
            videoThumbnail = intent.getStringExtra("video_thumbnail");
            langIds = intent.getStringExtra("lang_ids");
            videoTags = intent.getStringExtra("video_tags");

            startUpload();
        }

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.vu.action.STOP")) {

            try {
                // Cancellation runs only if uploadController has been set, since nothing in this
                // class assigns it.
                if(uploadController!=null) {
                    // Cancel every upload call tagged "c_vu" in both call lists
                    for (okhttp3.Call task : uploadController.dispatcher().queuedCalls()) {
                        if (task.request().tag().equals("c_vu")) {
                            task.cancel();
                        }
                    }
                    for (okhttp3.Call task : uploadController.dispatcher().runningCalls()) {
                        if (task.request().tag().equals("c_vu")) {
                            task.cancel();
                        }
                    }
                }

                if (handler != null) {
                    handler.removeCallbacks(uploadThread);
                }

                // Interrupting the thread only signals it; the upload stops only where
                // VideoUploader responds to the interrupt.
                if (uploadThread != null) {
                    uploadThread.interrupt();
                    uploadThread = null;
                }

                NameHolder holder = new NameHolder("");
                EventBusHolder.getEventBus().post(holder);

                stopForeground(false);
                stopSelf();

                // stopSelf only schedules destruction, so this flag is still set before onDestroy
                // runs.
                AppSession.cancelled=true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    public void startUpload() {
        // Each call makes a new thread and overwrites the reference, so a later STOP interrupts
        // only the most recently started upload.
        uploadThread = new Thread(new VideoUploader(this));
        uploadThread.start();
    }


}
