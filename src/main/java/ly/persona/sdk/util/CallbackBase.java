/*
 * Holds two static executors that are created when the class loads and are never shut down; both
 * use daemon threads named "ad-sdk". BaseTask gives each job a tag and ids that show in its
 * toString.
 */
package ly.persona.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads. post runs jobs one after another on one thread, in the order
 * posted, so init, native loads and reports keep their order; execute runs a job on a pool thread
 * at once.
 */
public final class CallbackBase {
    /**
     * A single thread, so a slow job delays every later post.
     */
    private static final ExecutorService serial = Executors.newSingleThreadExecutor(new SdkThreadFactory());
    /**
     * Creates threads as needed and reuses idle ones, so many execute calls can run at the same
     * time.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool(new SdkThreadFactory());

    private CallbackBase() {
    }

    public static void post(Runnable job) {
        serial.execute(job);
    }

    public static void execute(Runnable job) {
        pool.execute(job);
    }

    /**
     * A named background job. tag names the request it makes, retryCount and transactionId
     * identify it in reports.
     */
    public abstract static class BaseTask implements Runnable {
        protected final String tag;
        protected final int retryCount;
        protected final String transactionId;

        protected BaseTask(String tag, int retryCount, String transactionId) {
            this.tag = tag;
            this.retryCount = retryCount;
            this.transactionId = transactionId;
        }

        @Override
        public abstract void run();

        @Override
        public String toString() {
            // Example: tag "LOAD", retry count 2 and id "t1" give "LOAD#2 t1".
            return tag + "#" + retryCount + " " + transactionId;
        }
    }

    private static final class SdkThreadFactory implements java.util.concurrent.ThreadFactory {
        @Override
        public Thread newThread(Runnable job) {
            Thread thread = new Thread(job, "ad-sdk");
            // Daemon threads do not keep the JVM alive once the other threads end.
            thread.setDaemon(true);
            return thread;
        }
    }
}
