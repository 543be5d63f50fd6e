// Stand-in for Mp4Composer-android (com.daasuu.mp4compose.composer.Mp4Composer): the library is not
// served. Composes srcPath into destPath on a worker thread, reporting progress (0..1) and then
// completion, cancellation or failure; the stand-in copies the video stream as it is (a filter is
// carried, not rendered: no video renderer is rebuilt here).
package com.daasuu.mp4compose.composer;

import com.daasuu.mp4compose.filter.GlFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies srcPath to destPath in 64 KB chunks on a new thread, and reports progress as bytes copied
 * over the source length, so an empty source gives no progress calls. cancel() is checked between
 * chunks. After a cancel or an IOException, the partial output is deleted before onCanceled or
 * onFailed runs.
 */
public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;
    private GlFilter filter;
    private volatile boolean canceled;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                compose();
            }
        }, "Mp4Composer").start();
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    private void compose() {
        File src = new File(srcPath);
        File dest = new File(destPath);
        long total = src.length();
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (canceled) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) {
                    listener.onProgress((double) done / total);
                }
            }
        } catch (IOException e) {
            dest.delete();
            if (listener != null) {
                listener.onFailed(e);
            }
            return;
        }
        if (canceled) {
            dest.delete();
            if (listener != null) {
                listener.onCanceled();
            }
        } else if (listener != null) {
            listener.onCompleted();
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
