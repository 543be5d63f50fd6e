/*
 * Shared lifecycle of the upload and download services. onCreate builds the notification, goes
 * foreground and creates the handler from handlerCallback(). Each START then fills the subclass
 * fields with readStart and runs worker() on a new thread, which reports back by sending messages
 * to the handler. A STOP undoes the job in a fixed order: network calls, then the thread, then
 * onStopped, then the service itself.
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

import androidx.core.app.NotificationCompat;

import com.example.status.Util.AppSession;
import com.rewardswin.R;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A download or upload that runs in the foreground with a progress notification (the
 * my_custom_notification layout). Action &lt;prefix&gt;.START reads the intent's extras (readStart)
 * and runs worker() on its own thread; &lt;prefix&gt;.STOP (a tap on the notification) cancels the
 * calls tagged callTag on calls(), stops the thread and the service and sets AppSession.cancelled.
 * handlerCallback() shows the progress the worker sends to handler.
 */
public abstract class ProgressNotificationService extends Service {

    private Thread workerThread;
    private final String channelId;
    private final String startAction, stopAction, callTag;
    private final int contentText, progressText;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    /**
     * Not final, so a subclass can change it in an instance initializer, as UIGService does;
     * onCreate reads it when going foreground.
     */
    int notificationId;

    /**
     * Built in onCreate on the main thread, so the callback runs on the main looper; it is null
     * before onCreate.
     */
    Handler handler;

    ProgressNotificationService(String channelId, int notificationId, String actionPrefix, String callTag,
                                int contentText, int progressText) {
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.startAction = actionPrefix + ".START";
        this.stopAction = actionPrefix + ".STOP";
        this.callTag = callTag;
        this.contentText = contentText;
        this.progressText = progressText;
    }

    /** Takes the job's extras from the START intent. */
    abstract void readStart(Intent intent);

    /** The job itself, run on its own thread. */
    abstract Runnable worker();

    /** Shows the job's progress in the notification and stops the service when it ends. */
    abstract Handler.Callback handlerCallback();

    /** The client whose calls tagged callTag a STOP cancels (null before the job has one). */
    abstract OkHttpClient calls();

    /** Called on STOP once the job's calls and thread are stopped. */
    void onStopped() {
    }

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
        // 2 is the highest priority value, which counts before Android O; from O on, the channel
        // importance decides instead.
        notificationBuilder.setPriority(2);
        notificationBuilder.setSmallIcon(R.drawable.ic_onesignal_large_icon_default);
        notificationBuilder.setContentText(getResources().getString(contentText));
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Ongoing means the user can't swipe the notification away, so tapping it to send STOP is
        // how the job ends from the notification.
        notificationBuilder.setOngoing(true);

        notificationViews = new RemoteViews(getPackageName(), R.layout.my_custom_notification);
        notificationViews.setTextViewText(R.id.nf_title, getString(R.string.app_name));
        notificationViews.setProgressBar(R.id.progress, 100, 0, false);
        notificationViews.setTextViewText(R.id.nf_percentage, getResources().getString(progressText) + " (0%)");

        // The STOP intent targets the concrete subclass through getClass(), so a tap reaches the
        // same service that built the notification; recent Android versions require the mutability
        // flag.
        Intent stopIntent = new Intent(this, getClass());
        stopIntent.setAction(stopAction);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationViews.setOnClickPendingIntent(R.id.relativeLayout_nf, pendingIntent);

        notificationBuilder.setCustomContentView(notificationViews);
        // Channels exist only from Android O; before that the channel id is ignored and the
        // priority set above applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The service goes foreground as soon as it is created, before any START is handled.
        startForeground(notificationId, notificationBuilder.build());

        // handlerCallback() is called only here, after the subclass constructor has run, so the
        // callback can use the fully built service.
        handler = new Handler(handlerCallback());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The system restarts a sticky service with a null intent; null intents and unknown
        // actions do nothing.
        if (intent != null && (intent.getAction() != null) && intent.getAction().equals(startAction)) {
            readStart(intent);
            workerThread = new Thread(worker());
            workerThread.start();
        }

        if (intent != null && (intent.getAction() != null) && intent.getAction().equals(stopAction)) {
            OkHttpClient client = calls();
            if (client != null) {
                // Both queued and running calls are checked, and only calls whose request tag
                // equals callTag are cancelled, so other calls on the same client go on.
                for (Call call : client.dispatcher().queuedCalls()) {
                    if (callTag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
                for (Call call : client.dispatcher().runningCalls()) {
                    if (callTag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
            if (workerThread != null) {
                // interrupt only asks the thread to stop; an enqueued OkHttp call runs on the
                // dispatcher and is ended by the cancels above.
                workerThread.interrupt();
                workerThread = null;
            }
            onStopped();
            // false keeps the notification on screen after the service stops.
            stopForeground(false);
            stopSelf();
            // The flag is set after stopSelf and is never cleared here.
            AppSession.cancelled = true;
        }
        // Asks the system to recreate the service after it is killed; the new start has a null
        // intent, which the checks above ignore.
        return START_STICKY;
    }
}
