package ly.persona.sdk;

final class InitStartRunnable implements Runnable {
    final AdSdk.InitListener listener;

    InitStartRunnable(AdSdk.InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Hands the init work to the executor, built with the application context.
        AdSdk.executor.build(AdSdk.appContext, new InitRunnable(this));
    }
}
