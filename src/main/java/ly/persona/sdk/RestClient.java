/*
 * Sends every server call of the sdk through one lazily built RequestExecutor, against the url of
 * the environment fixed in EnvironmentHolder. init stores the token from its response, and each
 * later request sends the stored token through buildHeaders. Requests made before a successful
 * init therefore carry null. Each request method catches every throwable and returns null or false
 * instead. Failed responses are queued for reporting through sendErrorAsync and throwables through
 * reportError, both as background tasks. downloadFile caches media files to disk, and
 * isNetworkAvailable is the connectivity check used across the sdk.
 */
package ly.persona.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.util.CallbackBase;
import ly.persona.sdk.util.DeviceInfo;

/**
 * Rest api client for Advertise.
 * Performs all requests to the server and collects responses.
 */
final class RestClient {

    /**
     * Read from EnvironmentHolder when the client is built; its url is the base of every request
     * except the end card and file downloads.
     */
    private ServerEnvironment environment = EnvironmentHolder.environment;
    /**
     * Created on the first getClient call and shared by every later request and download of this
     * client.
     */
    private RequestExecutor client;
    
    /**
     * Authorization token
     */
    private String token = null;

    protected RestClient() {
    }

    /**
     * Static bridge that lets same-package code reach the private logThrowable.
     */
    static void accessLogThrowable(RestClient restClient, Throwable throwable, String message) {
        restClient.logThrowable(throwable, message);
    }

    /**
     * Requests token from server
     */
    InitResponse init() {
        InitResponse result = null;
        try {
            final HttpRequest request = new HttpRequest("POST", "/init");
            request.setBaseUrl(this.environment.getUrl());
            request.prepareBody();
            // No token headers are built here, since the token comes from this response; the body
            // comes from InitResponse.buildRequestBody.
            request.setJsonBody(InitResponse.buildRequestBody());
            request.setTag("INIT");
            result = InitResponse.parseInit(this.getClient().execute(request));
            // A null parse leaves the previously stored token in place.
            if (result != null) {
                token = result.token;
            }
            reportIfFailed(result, request);
        } catch (Throwable e) {
            // Unlike the other calls, a throw here is only logged locally and not reported to the
            // server.
            Logger.logThrowableTagged("RestClient", e);
        }
        return result;
    }

    /**
     * Check if the campaign can be shown
     *
     * @param campaignId id of the cached campaign
     * @return {@code true} if the campaign view can be registered
     */
    boolean canView(String campaignId) {
        if (TextUtils.isEmpty(campaignId)) {
            // An empty id returns false without any request.
            return false;
        }

        boolean result = false;
        try {
            final HttpRequest request = new HttpRequest("GET", "/canView/%s", campaignId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("CAN_VIEW");

            final RequestExecutor.RestResponse httpResponse = this.getClient().execute(request);
            // Boolean.valueOf is true only for a body equal to "true", ignoring case; a body of
            // "false", "1" or "yes", or a null body, gives false.
            result = Boolean.valueOf(httpResponse.getBody());

        } catch (Throwable e) {
            reportError(e, "Check CanView of campaign failed");
        }
        return result;
    }

    /**
     * Check if the reward can be provided
     *
     * @param campaignId id of the cached campaign
     * @return {@code true} if reward can be provided
     */
    boolean canReward(final String campaignId) {
        if (TextUtils.isEmpty(campaignId)) {
            return false;
        }

        boolean result = false;
        try {
            final HttpRequest request = new HttpRequest("GET", "/canReward/%s", campaignId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("CAN_REWARD");

            final RequestExecutor.RestResponse httpResponse = this.getClient().execute(request);
            // Parsed the same way as canView, so only a body reading true in any case allows the
            // reward.
            result = Boolean.valueOf(httpResponse.getBody());

        } catch (Throwable e) {
            reportError(e, "Check CanReward of campaign failed");

        }

        return result;
    }

    /**
     * Downloads the end card html
     *
     * @param url - url of the end card
     * @return html response with required url or null if request was unsuccessful
     */
    public String getEndCardHtml(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty url returns null without any request.
            return null;
        }

        String html = null;
        try {
            final HttpRequest request = new HttpRequest();
            // The end card is fetched from the given url itself rather than from the environment
            // server.
            request.setBaseUrl("");
            request.setUrl(url);
            request.buildHeaders(token);
            request.setTag("END_CARD");

            final RequestExecutor.RestResponse response = this.getClient().execute(request);
            // The body is kept whatever the status; an error status is also queued for reporting
            // with a response built from it.
            html = response.getBody();
            if (RequestExecutor.RestResponse.isError(response)) {
                reportIfFailed(ApiResponse.fromResponse(response), request);
            }
        } catch (Throwable e) {
            reportError(e, "HTML downloading is failed");
        }

        return html;
    }

    final RequestExecutor getClient() {
        if (client == null) {
            client = new RequestExecutor();
        }
        return client;
    }

    NativeAdResponse getNative(String placementId, int limit, String type, List<String> cachedCampaigns) {
        NativeAdResponse result = null;
        try {
            String network = DeviceInfo.getNetworkClass();
            // The request carries the device's network class, the placement, the limit, the
            // creative type and the ids already cached, as url params.
            NativeAdResponse.CreativeTypeRequest requestParams = new NativeAdResponse.CreativeTypeRequest(network, placementId, limit, type, cachedCampaigns);
            HttpRequest request = new HttpRequest("GET", "/sdk/native");
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("NATIVE");
            request.setUrlParams(requestParams.toParams());

            final RequestExecutor.RestResponse httpResponse = this.getClient().execute(request);
            result = NativeAdResponse.parseNative(httpResponse);
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Request of get native failed");
        }
        return result;
    }

    /**
     * Requests the app wall page of a placement. Returns null when the call throws.
     */
    AdMetadata getAppWall(String placementId) {
        AdMetadata result = null;
        try {
            final HttpRequest request = new HttpRequest("GET", "/appWall/%s", placementId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("APP_WALL");
            // The parsed response is returned even when it is an error; the error is only queued
            // for reporting.
            result = AdMetadata.parse(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Request of app wall failed");
        }
        return result;
    }

    /**
     * Requests the popup offer of a placement. Returns null when the call throws.
     */
    AdResponse getPopup(String placementId) {
        AdResponse result = null;
        try {
            final HttpRequest request = new HttpRequest("GET", "/popup/%s", placementId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("POPUP");
            result = AdResponse.parse(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Request of popup offer failed");
        }
        return result;
    }

    final void sendLog(ApiResponse apiResponse, HttpRequest request) {
        try {
            // Returns silently without a response, a request or network; nothing is queued for
            // later.
            if (apiResponse == null || request == null || !isNetworkAvailable(AdSdk.getContext())) {
                return;
            }
            HttpRequest errorRequest = createErrorRequest();
            // The body describes the failed backend response together with the request that got
            // it.
            errorRequest.setJsonBody(ErrorReporter.buildBackendErrorJson(apiResponse, request));
            this.getClient().execute(errorRequest);
        } catch (Throwable e) {
            // A failed error post is only logged locally, not reported again.
            Logger.logThrowableTagged("RestClient", e);
        }
    }

    /**
     * Confirm that impression is finished
     *
     * @param impressionId id of the showed impression
     * @return {@code ApiResponse} of the server
     */
    ApiResponse postImpressionFinished(String impressionId) {
        if (TextUtils.isEmpty(impressionId)) {
            // An empty id returns null without any request.
            return null;
        }

        ApiResponse result = null;
        try {
            final HttpRequest request = new HttpRequest("POST", "/impressions/%s/finished", impressionId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("IMPRESSIONS_FINISHED");


            result = ApiResponse.parse(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Post of impression finished failed");
        }

        return result;
    }

    /**
     * Every error report goes as POST /logError to the environment server with the current token.
     */
    private HttpRequest createErrorRequest() {
        HttpRequest request = new HttpRequest("POST", "/logError");
        request.setBaseUrl(this.environment.getUrl());
        request.buildHeaders(token);
        request.setTag("LOG_ERROR");
        return request;
    }

    /**
     * Request ads of specific placement from server
     */
    CampaignResponse getCampaigns(final String placementId, final int limit, List<String> cachedCampaigns) {
        CampaignResponse result = null;
        try {
            final String network = DeviceInfo.getNetworkClass();
            // The network class, placement, limit and ids of campaigns already cached are sent as
            // url params.
            final AdRequestParams requestParams = new AdRequestParams(network, placementId, limit, cachedCampaigns);
            final HttpRequest request = new HttpRequest("GET", "/campaigns");
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("CAMPAIGNS");
            request.setUrlParams(requestParams.toParams());
            result = CampaignResponse.parseCampaigns(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Request of get campaign failed");
        }


        return result;
    }

    /**
     * Queues a background error report only when ApiResponse.isError says the result failed.
     */
    private final void reportIfFailed(ApiResponse result, HttpRequest request) {
        if (ApiResponse.isError(result)) {
            sendErrorAsync(result, request);
        }
    }

    /**
     * Logs locally first, then, when online, posts the throwable and message to /logError on the
     * calling thread; a failure there is only logged.
     */
    private void logThrowable(Throwable throwable, String message) {
        if (throwable == null) {
            return;
        }
        Logger.logThrowableTagged("RestClient", throwable);

        try {
            if (!isNetworkAvailable(AdSdk.getContext())) {
                return;
            }
            final HttpRequest request = createErrorRequest();
            request.setJsonBody(ErrorReporter.buildErrorJson(throwable, message));
            this.getClient().execute(request);
        } catch (Throwable e) {
            Logger.logThrowableTagged("RestClient", e);
        }
    }

    /**
     * Request impression start report to the server
     *
     * @param id id of the showed impression
     * @return {@code ApiResponse} of the server
     */
    ApiResponse postImpressionStarted(String id) {
        if (TextUtils.isEmpty(id)) {
            // An empty id returns null without any request.
            return null;
        }

        ApiResponse result = null;
        try {
            final HttpRequest request = new HttpRequest("POST", "/impressions/%s", id);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);
            request.setTag("IMPRESSIONS_STARTED");

            result = ApiResponse.parse(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Post of impression started failed");
        }

        return result;
    }

    /**
     * Request impression click report to the server
     *
     * @param impressionId id of the showed impression
     * @return {@code ApiResponse} of the server
     */
    ApiResponse postImpressionClickNoUrl(String impressionId, QueryParams<String, Object> parameters) {
        // Passes a null click url, so no tracking params are added.
        return postImpressionClick(null, impressionId, parameters);
    }

    /**
     * Request impression click report to the server
     * impressionId id of the showed impression
     * clickUrl url to click to happen
     *
     * @return {@code ApiResponse} of the server
     */
    ApiResponse postImpressionClick(String clickUrl, String impressionId, QueryParams<String, Object> parameters) {
        if (TextUtils.isEmpty(impressionId)) {
            // An empty impression id returns null without any request.
            return null;
        }

        ApiResponse result = null;
        try {
            final HttpRequest request = new HttpRequest("POST", "/impressions/%s/click", impressionId);
            request.setBaseUrl(this.environment.getUrl());
            request.buildHeaders(token);

            if (!TextUtils.isEmpty(clickUrl)) {
                // Tracking params derived from the click url are added into the given parameters
                // object, which then becomes the request's url params.
                parameters.addAll(AdMetadata.TrackingData.toParams(clickUrl));
            }

            request.setUrlParams(parameters);
            request.setTag("IMPRESSIONS_CLICK");

            result = ApiResponse.parse(this.getClient().execute(request));
            reportIfFailed(result, request);
        } catch (Throwable e) {
            reportError(e, "Post of impression click failed");
        }

        return result;
    }

    /**
     * @param url              url to download
     * @param targetPath       cache directory
     * @param fileName name of the file inside the cache directory
     */
    boolean downloadFile(URL url, File targetPath, String fileName) {
        // Downloads url into targetPath/fileName, resuming an existing file with a Range
        // request. Returns false on directory, HTTP, interruption or I/O failure, and true without
        // downloading when the file already reaches the server length.
        Logger.debug("Starting file downloading...");

        boolean result = true;
        try {
            if (!targetPath.exists()) {
                Logger.debug("check folder");
                    // mkdirs can fail when the directory appeared in the meantime, so only a
                    // directory that is still missing ends the download with false.
                    if (!targetPath.mkdirs()) {
                        Logger.debug("Can't create cache directory. File: " + targetPath + "\n" + "exists: " + targetPath.exists());
                        if (!targetPath.exists()) {
                            return false;
                        }
                    }
            }

            HttpURLConnection httpConnection = this.getClient().createConnection(url);

            long downloadedBytes = 0;
            File fragment = new File(targetPath, fileName);
            if (fragment.exists()) {
                downloadedBytes = fragment.length();
                long totalBytes = httpConnection.getContentLength();
                Logger.debug("Downloaded: " + downloadedBytes + "    Size: " + totalBytes);

                // A file at least as long as the server's length counts as complete: with 10000
                // bytes on disk and a length of 10000, the method returns true with no transfer.
                if (downloadedBytes >= totalBytes) {
                    Logger.debug("Wiping file");

                    httpConnection.disconnect();
                    return true;
                } else {
                    try {
                        httpConnection.setRequestProperty("Range", "bytes=" + fragment.length() + "-");
                        Logger.debug("Resuming from :" + fragment.length());
                    } catch (Throwable e) {
                        fragment.delete();
                    }
                }
            }

            int code = httpConnection.getResponseCode();
            // Both 200 and 206 are accepted, 206 being the answer to a Range request; any other
            // code is queued as an error with the file url as the request's base, and the method
            // returns false.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                Logger.debug("Server returned HTTP " + code + " " + httpConnection.getResponseMessage());
                ApiResponse errorResponse = new ApiResponse("error", httpConnection.getResponseMessage(), code);
                HttpRequest failedRequest = new HttpRequest();
                failedRequest.setBaseUrl(url.toString());
                reportIfFailed(errorResponse, failedRequest);
                httpConnection.disconnect();
                return false;
            }
            Logger.debug("Total Length" + ((float) (httpConnection.getContentLength() + downloadedBytes)));

            httpConnection.connect();

            InputStream is = httpConnection.getInputStream();
            FileOutputStream fileOutputStream;
            // Appends when bytes were found on disk, else writes the file from the start.
            if (downloadedBytes == 0) {
                fileOutputStream = new FileOutputStream(fragment);
            } else {
                fileOutputStream = new FileOutputStream(fragment, true);
            }

            // Copies in 8 KB chunks until read returns -1.
            byte[] fileBytes = new byte[8192];
            int byteqty;
            while ((byteqty = is.read(fileBytes)) >= 0) {
                // Thread.interrupted also clears the flag; an interrupt stops the copy, keeps the
                // partial file on disk and makes the result false.
                if (Thread.interrupted()) {
                    Logger.warn("Caching interrupted.");
                    result = false;
                    break;
                }
                fileOutputStream.write(fileBytes, 0, byteqty);
            }

            is.close();
            fileOutputStream.close();
            httpConnection.disconnect();

            Logger.debug("Downloading finished: " + fragment.getPath());
        } catch (Throwable e) {
            // Any throw from connecting, reading or writing returns false and queues a report in
            // the background.
            result = false;
            reportError(e, "Caching file is failed");
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false; otherwise the answer depends only on whether the active
        // network reports itself connected.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public void sendErrorAsync(ApiResponse result, HttpRequest request) {
        // Queues a ResultCallback task; a null result or request is dropped.
        if (result != null && request != null) {
            CallbackBase.post(new ResultCallback(this, "postErrorAsync", 0, "", result, request));
        }
    }

    public void reportError(Throwable throwable, String message) {
        // Queues an ErrorCallback task with the throwable and message; a null throwable is
        // dropped.
        if (throwable != null) {
            CallbackBase.post(new ErrorCallback(this, "postErrorAsync", 0, "", throwable, message));
        }
    }
}
