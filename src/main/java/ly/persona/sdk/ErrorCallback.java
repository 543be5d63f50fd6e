/*
 * Queued task that, when run, logs the throwable and message through
 * RestClient.accessLogThrowable; the tag, failure count and transaction id go to the base task.
 */
package ly.persona.sdk;

import ly.persona.sdk.util.CallbackBase;

class ErrorCallback extends CallbackBase.BaseTask {
    final RestClient owner;
    final Throwable throwable;
    final String message;

    ErrorCallback(RestClient owner, String tag, int failureCnt, String transactionId, Throwable throwable, String message) {
        super(tag, failureCnt, transactionId);

        this.owner = owner;
        this.throwable = throwable;
        this.message = message;
    }

    @Override
    public void run() {
        RestClient.accessLogThrowable(owner, throwable, message);
    }
}
