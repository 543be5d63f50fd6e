// Stand-in for coreprogress (io.github.lizhangqu.coreprogress.ProgressListener): the library is not
// served. Receives the progress of a body, on the thread that moves the bytes. percent is a
// fraction (0..1), speed is in bytes per second.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressListener {
    public abstract void onProgressStart(long totalBytes);

    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onProgressFinish();
}
