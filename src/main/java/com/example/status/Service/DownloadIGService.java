/*
 * Image and GIF downloads run on ProgressNotificationService. START fills the fields in readStart,
 * IgDownloadStarter then runs on the worker thread, IgDownloadCallback writes the response, and
 * DownloadProgressCallback turns handler messages into notification progress. The helpers read
 * these fields through this instance, so readStart must run before the worker starts, and
 * onStartCommand keeps that order. onDownloadFinished ends the job by scanning, recording and
 * announcing the file.
 */
package com.example.status.Service;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TitleHolder;
import com.rewardswin.R;

import java.io.File;

import app.database.StatusDbHelper;
import okhttp3.OkHttpClient;

/**
 * Downloads an image or GIF status into ApiConstants.DOWNLOAD_DIR with a progress notification.
 * Action com.dig.action.START with extras download_url, status_id, status_title, category_name,
 * status_thumbnail_s, status_thumbnail_b, status_type ("image" or "gif") and status_layout;
 * com.dig.action.STOP (a tap on the notification) cancels the calls tagged "c_dig".
 */
public class DownloadIGService extends ProgressNotificationService {

    String downloadUrl, downloadPath, fileName;
    String statusId, statusTitle, categoryName, thumbnailS, thumbnailB, statusType, statusLayout;

    /**
     * calls() hands this client to the STOP cancel loop. Nothing in this class assigns it, so
     * until something does, a STOP cancels no network call.
     */
    OkHttpClient client;

    public DownloadIGService() {
        super("download_status", 110, "com.dig.action", "c_dig", R.string.downloading, R.string.downloading);
    }

    @Override
    void readStart(Intent intent) {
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
        // The folder is made first because the response is written straight to
        // downloadPath/fileName; mkdirs also creates missing parents and does nothing when the
        // folder exists.
        new File(downloadPath).mkdirs();
    }

    @Override
    Runnable worker() {
        // A new starter is made on every START and always reads this service's current fields.
        return new IgDownloadStarter(this);
    }

    @Override
    Handler.Callback handlerCallback() {
        return new DownloadProgressCallback(this);
    }

    @Override
    OkHttpClient calls() {
        return client;
    }

    /**
     * Called once the file is complete: it is handed to the media scanner, recorded in the
     * download table and the saved-images list is told to refresh.
     */
    void onDownloadFinished(String path, String name) {
        String file = path + "/" + name;
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, new IgMediaScanListener(this));
        // The slot that a video download fills with its path stays empty here. The next slot gets
        // the path only for a GIF, so an image download is stored with no file path.
        new StatusDbHelper(this).addDownload(statusId, statusTitle, categoryName, thumbnailS, thumbnailB, "",
                "gif".equals(statusType) ? file : "", statusType, statusLayout);
        // The event carries only the file name, not the folder.
        EventBusHolder.getEventBus().post(new TitleHolder(name));
    }
}
