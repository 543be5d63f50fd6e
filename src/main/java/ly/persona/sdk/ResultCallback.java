/*
 * Queued task that, when run, passes a response and its request to RestClient.sendLog; the tag,
 * retry count and transaction id go to the base task.
 */
package ly.persona.sdk;

import ly.persona.sdk.util.CallbackBase;

class ResultCallback extends CallbackBase.BaseTask {


    final HttpRequest request;
    final RestClient owner;
    final ApiResponse response;

    ResultCallback(RestClient owner, String tag, int retryCnt, String tid, ApiResponse response, HttpRequest request) {
        super(tag, retryCnt, tid);

        this.owner = owner;
        this.response = response;
        this.request = request;
    }

    @Override
    public void run() {
        owner.sendLog(response, request);
    }
}
