package com.example.status.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TitleHolder;
import com.rewardswin.R;

import java.io.File;

import app.database.StatusDbHelper;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloads an image or GIF status into ApiConstants.DOWNLOAD_DIR with a progress notification.
 * Action com.dig.action.START with extras download_url, status_id, status_title, category_name,
 * status_thumbnail_s, status_thumbnail_b, status_type ("image" or "gif") and status_layout;
 * com.dig.action.STOP (a tap on the notification) cancels the calls tagged "c_dig".
 */
public class DownloadIGService extends Service {

    private Thread downloadThread;
    private String channelId = "download_status";

    String downloadUrl, downloadPath, fileName;
    String statusId, statusTitle, categoryName, thumbnailS, thumbnailB, statusType, statusLayout;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    int notificationId = 110;

    Handler handler;

    OkHttpClient client;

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
        notificationBuilder.setContentText(getResources().getString(R.string.downloading));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOngoing(true);

        notificationViews = new RemoteViews(getPackageName(), R.layout.my_custom_notification);
        notificationViews.setTextViewText(R.id.nf_title, getString(R.string.app_name));
        notificationViews.setProgressBar(R.id.progress, 100, 0, false);
        notificationViews.setTextViewText(R.id.nf_percentage, getResources().getString(R.string.downloading) + " (0%)");

        Intent stopIntent = new Intent(this, DownloadIGService.class);
        stopIntent.setAction("com.dig.action.STOP");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationViews.setOnClickPendingIntent(R.id.relativeLayout_nf, pendingIntent);

        notificationBuilder.setCustomContentView(notificationViews);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        startForeground(notificationId, notificationBuilder.build());

        handler = new Handler(new DownloadProgressCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.dig.action.START")) {

            downloadUrl = intent.getStringExtra("download_url");
            statusId = intent.getStringExtra("status_id");
            statusTitle = intent.getStringExtra("status_title");
            categoryName = intent.getStringExtra("category_name");
            thumbnailS = intent.getStringExtra("status_thumbnail_s");
            thumbnailB = intent.getStringExtra("status_thumbnail_b");
            statusType = intent.getStringExtra("status_type");
            statusLayout = intent.getStringExtra("status_layout");
            // The file keeps the name it has on the server.
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            downloadPath = ApiConstants.DOWNLOAD_DIR;
            new File(downloadPath).mkdirs();

            downloadThread = new Thread(new IgDownloadStarter(this));
            downloadThread.start();
        }

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.dig.action.STOP")) {
            if (client != null) {
                for (Call call : client.dispatcher().queuedCalls()) {
                    if ("c_dig".equals(call.request().tag())) {
                        call.cancel();
                    }
                }
                for (Call call : client.dispatcher().runningCalls()) {
                    if ("c_dig".equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
            if (downloadThread != null) {
                downloadThread.interrupt();
                downloadThread = null;
            }
            stopForeground(false);
            stopSelf();
            AppSession.cancelled = true;
        }
        return START_STICKY;
    }

    /**
     * Called once the file is complete: it is handed to the media scanner, recorded in the
     * download table and the saved-images list is told to refresh.
     */
    void onDownloadFinished(String path, String name) {
        String file = path + "/" + name;
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, new IgMediaScanListener(this));
        new StatusDbHelper(this).addDownload(statusId, statusTitle, categoryName, thumbnailS, thumbnailB, "",
                "gif".equals(statusType) ? file : "", statusType, statusLayout);
        EventBusHolder.getEventBus().post(new TitleHolder(name));
    }
}
