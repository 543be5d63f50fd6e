// Stand-in for coreprogress (io.github.lizhangqu.coreprogress.ProgressHelper), written on okhttp3:
// the library is not served. Wraps a request body (bytes written) or a response body (bytes read)
// so that the listener hears the start, each step (at most every 100 ms, and the last one) and the
// end of the transfer.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static RequestBody withProgress(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final Counter counter = new Counter(listener, contentLength());
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        counter.add(byteCount);
                    }
                });
                body.writeTo(counting);
                counting.flush();
                counter.finish();
            }
        };
    }

    public static ResponseBody withProgress(final ResponseBody body, final ProgressListener listener) {
        final Counter counter = new Counter(listener, body.contentLength());
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read == -1) {
                    counter.finish();
                } else {
                    counter.add(read);
                }
                return read;
            }
        });
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }

    /** Counts the bytes of one transfer and reports them. */
    private static final class Counter {
        private static final long INTERVAL_MS = 100;
        private final ProgressListener listener;
        private final long total;
        private long done;
        private long startedAt = -1;
        private long reportedAt;
        private boolean finished;

        Counter(ProgressListener listener, long total) {
            this.listener = listener;
            this.total = total;
        }

        void add(long bytes) {
            long now = System.currentTimeMillis();
            if (startedAt < 0) {
                startedAt = now;
                listener.onProgressStart(total);
            }
            done += bytes;
            if (now - reportedAt >= INTERVAL_MS || done == total) {
                reportedAt = now;
                report(now);
            }
        }

        void finish() {
            if (finished) {
                return;
            }
            finished = true;
            if (startedAt < 0) {
                startedAt = System.currentTimeMillis();
                listener.onProgressStart(total);
            }
            listener.onProgressFinish();
        }

        private void report(long now) {
            float seconds = Math.max(now - startedAt, 1) / 1000f;
            float percent = total > 0 ? (float) done / total : 0f;
            listener.onProgressChanged(done, total, percent, done / seconds);
        }
    }
}
