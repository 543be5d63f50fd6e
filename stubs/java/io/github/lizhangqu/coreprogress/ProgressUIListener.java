// Stand-in for coreprogress (io.github.lizhangqu.coreprogress.ProgressUIListener): the library is
// not served. Hands the progress of a body over to the main thread.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

public abstract class ProgressUIListener extends ProgressListener {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public final void onProgressStart(final long totalBytes) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressStart(totalBytes);
            }
        });
    }

    @Override
    public final void onProgressChanged(final long numBytes, final long totalBytes, final float percent, final float speed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressChanged(numBytes, totalBytes, percent, speed);
            }
        });
    }

    @Override
    public final void onProgressFinish() {
        main.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressFinish();
            }
        });
    }

    /** Called on the main thread before the first byte; subclasses may override. */
    public void onUIProgressStart(long totalBytes) {
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** Called on the main thread after the last byte; subclasses may override. */
    public void onUIProgressFinish() {
    }
}
