package com.example.status.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TextHolder;
import com.rewardswin.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.database.StatusDbHelper;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloads a video status with a progress notification. Action com.dv.action.START with extras
 * download_url, watermark_on_off ("true" adds the watermark), watermark_image (its URL),
 * status_layout ("Portrait" or "Landscape"), status_id, status_title, category_name,
 * status_thumbnail_s and status_thumbnail_b; com.dv.action.STOP (a tap on the notification)
 * cancels the calls tagged "c_dv". Without the watermark the file goes straight to
 * ApiConstants.DOWNLOAD_DIR; with it, it goes to the external cache dir and WatermarkTask writes
 * the watermarked copy to DOWNLOAD_DIR.
 */
public class DownloadVideoService extends Service {

    private Thread downloadThread;
    private String channelId = "download_status";

    String videoUrl, downloadPath, outputPath, fileName, withWatermark, watermarkImage, layoutType;
    String statusId, statusTitle, categoryName, thumbnailS, thumbnailB;
    boolean isLowQuality, isWatermarking;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    int notificationId = 109;

    Handler handler;

    OkHttpClient client;
    WatermarkTask watermarkTask;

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

        Intent stopIntent = new Intent(this, DownloadVideoService.class);
        stopIntent.setAction("com.dv.action.STOP");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationViews.setOnClickPendingIntent(R.id.relativeLayout_nf, pendingIntent);

        notificationBuilder.setCustomContentView(notificationViews);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        startForeground(notificationId, notificationBuilder.build());

        handler = new Handler(new DownloadVideoHandler(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.dv.action.START")) {

            videoUrl = intent.getStringExtra("download_url");
            withWatermark = intent.getStringExtra("watermark_on_off");
            watermarkImage = intent.getStringExtra("watermark_image");
            layoutType = intent.getStringExtra("status_layout");
            statusId = intent.getStringExtra("status_id");
            statusTitle = intent.getStringExtra("status_title");
            categoryName = intent.getStringExtra("category_name");
            thumbnailS = intent.getStringExtra("status_thumbnail_s");
            thumbnailB = intent.getStringExtra("status_thumbnail_b");
            // The file keeps the name it has on the server.
            fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
            isLowQuality = false;
            outputPath = ApiConstants.DOWNLOAD_DIR;
            // VideoTaskListener deletes the cache copy once the watermarked one is written.
            downloadPath = withWatermark.equals("true") ? getExternalCacheDir().getAbsolutePath() : outputPath;
            new File(outputPath).mkdirs();

            downloadThread = new Thread(new VideoDownloadStarter(this));
            downloadThread.start();
        }

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals("com.dv.action.STOP")) {
            if (client != null) {
                for (Call call : client.dispatcher().queuedCalls()) {
                    if ("c_dv".equals(call.request().tag())) {
                        call.cancel();
                    }
                }
                for (Call call : client.dispatcher().runningCalls()) {
                    if ("c_dv".equals(call.request().tag())) {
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
     * Called once the final file is complete: it is handed to the media scanner, recorded in the
     * download table and the saved-videos list is told to refresh.
     */
    void onDownloadFinished(String path, String name) {
        String file = path + "/" + name;
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, new VideoMediaScanListener(this));
        new StatusDbHelper(this).addDownload(statusId, statusTitle, categoryName, thumbnailS, thumbnailB, file, "", "video", layoutType);
        EventBusHolder.getEventBus().post(new TextHolder(name));
    }

    /**
     * Puts the watermark image in the bottom right corner of the downloaded video and writes the
     * result to outputPath/fileName. A low-quality video gets a watermark half as wide. The
     * outcome reaches the service through VideoTaskListener.
     */
    class WatermarkTask extends AsyncTask<String, Void, Void> {
        final DownloadVideoService service = DownloadVideoService.this;

        @Override
        protected Void doInBackground(String... params) {
            VideoTaskListener listener = new VideoTaskListener(this);
            try {
                InputStream stream = new URL(service.watermarkImage).openStream();
                Bitmap image = BitmapFactory.decodeStream(stream);
                stream.close();
                int width = service.isLowQuality ? 100 : 200;
                Bitmap watermark = Bitmap.createScaledBitmap(image, width, width * image.getHeight() / image.getWidth(), true);
                new Mp4Composer(service.downloadPath + "/" + service.fileName, service.outputPath + "/" + service.fileName)
                        .filter(new GlWatermarkFilter(watermark, GlWatermarkFilter.Position.RIGHT_BOTTOM))
                        .listener(listener)
                        .start();
            } catch (Exception e) {
                listener.onFailed(e);
            }
            return null;
        }
    }
}
