package ly.persona.sdk;

final class InitStartRunnable implements Runnable {
    final AdSdk.InitListener listener;

    InitStartRunnable(AdSdk.InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Fills the app info with the application context, then runs the init work.
        AdSdk.appInfo.build(AdSdk.appContext, new InitRunnable(this));
    }
}
