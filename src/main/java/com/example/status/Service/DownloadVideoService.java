/*
 * Video downloads run on ProgressNotificationService. readStart picks the folders,
 * VideoDownloadStarter runs on the worker thread, and DownloadVideoHandler turns handler messages
 * into notification progress. With the watermark on, the raw file lands in the external cache dir
 * first and WatermarkTask re-encodes it into outputPath under the same fileName. Without it,
 * downloadPath and outputPath are the same folder and no copy is made. onDownloadFinished ends
 * both paths by scanning and recording the final file.
 */
package com.example.status.Service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TextHolder;
import com.rewardswin.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.database.StatusDbHelper;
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
public class DownloadVideoService extends ProgressNotificationService {

    String videoUrl, downloadPath, outputPath, fileName, withWatermark, watermarkImage, layoutType;
    String statusId, statusTitle, categoryName, thumbnailS, thumbnailB;
    boolean isLowQuality, isWatermarking;

    OkHttpClient client;
    WatermarkTask watermarkTask;

    public DownloadVideoService() {
        super("download_status", 109, "com.dv.action", "c_dv", R.string.downloading, R.string.downloading);
    }

    @Override
    void readStart(Intent intent) {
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
        // Every START begins at full quality, so the watermark is 200 pixels wide unless the flag
        // is set later.
        isLowQuality = false;
        outputPath = ApiConstants.DOWNLOAD_DIR;
        // VideoTaskListener deletes the cache copy once the watermarked one is written.
        downloadPath = withWatermark.equals("true") ? getExternalCacheDir().getAbsolutePath() : outputPath;
        // Only the final folder is created here; in the watermark case the raw download goes to
        // the app's external cache dir.
        new File(outputPath).mkdirs();
    }

    @Override
    Runnable worker() {
        return new VideoDownloadStarter(this);
    }

    @Override
    Handler.Callback handlerCallback() {
        return new DownloadVideoHandler(this);
    }

    @Override
    OkHttpClient calls() {
        return client;
    }

    /**
     * Called once the final file is complete: it is handed to the media scanner, recorded in the
     * download table and the saved-videos list is told to refresh.
     */
    void onDownloadFinished(String path, String name) {
        String file = path + "/" + name;
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, new VideoMediaScanListener(this));
        // Unlike an image, a video puts its path in the first file slot and leaves the second
        // empty; the type is always "video" and the layout comes from the status_layout extra.
        new StatusDbHelper(this).addDownload(statusId, statusTitle, categoryName, thumbnailS, thumbnailB, file, "", "video", layoutType);
        EventBusHolder.getEventBus().post(new TextHolder(name));
    }

    /**
     * Puts the watermark image in the bottom right corner of the downloaded video and writes the
     * result to outputPath/fileName. A low-quality video gets a watermark half as wide. The
     * outcome reaches the service through VideoTaskListener.
     */
    class WatermarkTask extends AsyncTask<String, Void, Void> {
        /**
         * Points at the enclosing service, so the background code reads the fields that readStart
         * set.
         */
        final DownloadVideoService service = DownloadVideoService.this;

        @Override
        protected Void doInBackground(String... params) {
            // One listener receives both the composer's own callbacks and the failures caught
            // below, so the service hears of every outcome the same way.
            VideoTaskListener listener = new VideoTaskListener(this);
            try {
                // The watermark image is fetched synchronously, which is possible only because
                // doInBackground runs off the main thread.
                InputStream stream = new URL(service.watermarkImage).openStream();
                Bitmap image = BitmapFactory.decodeStream(stream);
                stream.close();
                int width = service.isLowQuality ? 100 : 200;
                // The width is fixed and the aspect ratio is kept: a 400x100 watermark becomes
                // 200x50, or 100x25 for low quality, and integer division drops any fraction of
                // the height.
                Bitmap watermark = Bitmap.createScaledBitmap(image, width, width * image.getHeight() / image.getWidth(), true);
                // Reads the cache copy and writes the watermarked file under the same name in
                // outputPath; the result reaches the service through the listener.
                new Mp4Composer(service.downloadPath + "/" + service.fileName, service.outputPath + "/" + service.fileName)
                        .filter(new GlWatermarkFilter(watermark, GlWatermarkFilter.Position.RIGHT_BOTTOM))
                        .listener(listener)
                        .start();
            } catch (Exception e) {
                // A failure to fetch, decode, scale or start composing reaches the listener as a
                // failure; an image that fails to decode shows up here as the exception from
                // getHeight.
                listener.onFailed(e);
            }
            return null;
        }
    }
}
