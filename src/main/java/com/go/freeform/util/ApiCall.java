/*
 * Builds and sends HTTP calls through OkHttp, adding the same identity headers to each one. GET,
 * POST and PUT all pass through basicRequest and then createRequest, which adds the content-type
 * header, cancels older calls that share a tag, logs the request and queues it. PUT calls go to a
 * second client whose dispatcher runs one call at a time, while other calls use the shared client.
 * The POST with a cookie skips createRequest and sends on the shared client directly.
 */
package com.go.freeform.util;

import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Api Call to make HTTP requests
 * Add User Agent
 */
public class ApiCall {

    /**
     * Shared client for every call except PUT; inOrder is built from it with newBuilder and
     * differs only in its dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /** Saves (PUT) go one at a time, in the order they were made: sent at once, they reached the server in any order. */
    private final OkHttpClient inOrder = client.newBuilder().dispatcher(new Dispatcher(java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        // A daemon thread does not keep the process alive just because a save is still queued.
        Thread thread = new Thread(r, "ApiCall saves");
        thread.setDaemon(true);
        return thread;
    }))).build();
    /**
     * Made on the first get() call and reused after that.
     */
    public static ApiCall instance;
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_APPLICATION_JSON = "application/json";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String HEADER_GZIP = "gzip";
    private final String TAG = "[FFAPI]";

    public static ApiCall get(){
        if(instance == null) {
            instance = new ApiCall();
        }

        return instance;
    }

    /**
     * "application/json" maps to Accept: application/json, and any other value to
     * Content-Encoding: gzip; for example "text/plain" gives Content-Encoding: gzip.
     */
    private String getHeaderName(String contentType){
        return  contentType.equals(HEADER_APPLICATION_JSON) ? HEADER_ACCEPT : HEADER_CONTENT_ENCODING;
    }

    private String getHeaderValue(String contentType){
        return  contentType.equals(HEADER_APPLICATION_JSON) ? HEADER_APPLICATION_JSON : HEADER_GZIP;
    }

    // creates the basic request with the necessary header data for all requests
    private Request.Builder basicRequest(String url){
        // User-Agent joins the system http.agent, "Freeform", the tracking client name, the app
        // version and the API version, and the last three are also sent as their own headers.
        return new Request.Builder().url(url)
                .addHeader(FFGlobalData.USER_AGENT, String.format("%s %s - %s - %s - %s",
                        System.getProperty("http.agent"), "Freeform",
                        TrackingManager.client, "6.0.2", "2019-04-26"))
                .addHeader(FFGlobalData.X_SHOWMS_API_VERSION, "2019-04-26")
                .addHeader(FFGlobalData.X_SHOWMS_CLIENT_NAME, TrackingManager.client)
                .addHeader(FFGlobalData.X_SHOWMS_CLIENT_VERSION, "6.0.2");
    }

    public void getRequest(String url, String contentType, Callback callback) {
        Request.Builder builder = basicRequest(url).get();
        createRequest(contentType, builder, callback, null);
    }

    public void getRequest(String url, String contentType, String tag, Callback callback) {
        Request.Builder builder = basicRequest(url).get();
        createRequest(contentType, builder, callback, tag);
    }

    /**
     * Asking for "identity" stops the server from compressing the response body.
     */
    public void postRequest(String url, String contentType, RequestBody requestBody, Callback callback) {
        Request.Builder builder = basicRequest(url)
                .addHeader("Accept-Encoding", "identity")
                .post(requestBody);
        createRequest(contentType, builder, callback, null);
    }

    /**
     * No tag cancelling or request log here, and the call always goes on the shared client,
     * including its thread pool.
     */
    public void postRequest(String url, String contentType, String cookie, RequestBody requestBody, Callback callback) {
        final Request.Builder builderRequest = basicRequest(url)
                .addHeader(getHeaderName(contentType), getHeaderValue(contentType))
                .addHeader("Accept-Encoding", "identity")
                .addHeader("Cookie", cookie)
                .post(requestBody);

        final Request request;
        if (!(builderRequest instanceof Request.Builder)) {
            request = builderRequest.build();
        } else {
            request = OkHttp3Instrumentation.build(builderRequest);
        }
        Call call;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall(client, request);
        }

        call.enqueue(callback);
    }

    public void putRequest(String url, String contentType, RequestBody requestBody, Callback callback) {
        Request.Builder builder = basicRequest(url)
                .addHeader("Accept-Encoding", "identity")
                .put(requestBody);
        createRequest(contentType, builder, callback, null);
    }

    private void createRequest(String contentType, Request.Builder builderRequest, Callback callback, String tag){
        // Check if contentType is empty or null
        if(contentType!=null && !contentType.isEmpty()) {
            builderRequest.addHeader(getHeaderName(contentType), getHeaderValue(contentType));
        }
        // Check if tag is empty or null
        if(tag!=null && !tag.isEmpty()) {
            // Calls with this tag that are still queued or running on the shared client are
            // cancelled, so only the newest one finishes; OkHttp then reports the cancelled ones
            // to their callbacks as failures.
            builderRequest.tag(tag);
            // Cancel all request with tag before calling again
            if(client!=null && client.dispatcher()!=null && client.dispatcher().queuedCalls()!=null) {
                for (Call call : client.dispatcher().queuedCalls()) {
                    if(call.request()!=null && call.request().tag()!=null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
            if(client!=null && client.dispatcher()!=null && client.dispatcher().runningCalls()!=null) {
                for (Call call : client.dispatcher().runningCalls()) {
                    if(call.request()!=null && call.request().tag()!=null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
        }
        final Request request;
        if (!(builderRequest instanceof Request.Builder)) {
            request =  builderRequest.build();
        } else {
            request = OkHttp3Instrumentation.build(builderRequest);
        }

        // show request in logs
        String body = "null";
        // bodyToString is only called when there is a body, because it reads the copied request's
        // body without checking it.
        if(request.body()!=null) {
            body = bodyToString(request, null);
        }
        ABCFamilyLog.d(TAG, "URL REQUEST: " + request.url().toString() + " METHOD:" + request.method()
                + " BODY:" + body);

        // For example, two PUTs sent one after the other run in that order on the single thread,
        // while a GET sent between them can run in parallel on the shared client.
        OkHttpClient client = "PUT".equals(request.method()) ? inOrder : this.client;
        Call call;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall(client, request);
        }

        call.enqueue(callback);
    }

    /**
     * When a request is given, its body is written out and the body argument is ignored; with
     * neither, or if writing fails, the result is an empty string.
     */
    public static String bodyToString(final Request request, final RequestBody body){
        try {
            final Request copy;
            final Buffer buffer = new Buffer();
            if(request!=null) {
                final Request.Builder builderRequest = request.newBuilder();
                final Request requestNew;
                if (!(builderRequest instanceof Request.Builder)) {
                    requestNew =  builderRequest.build();
                } else {
                    requestNew = OkHttp3Instrumentation.build(builderRequest);
                }
                copy = requestNew;
                // The body is written into an in-memory Okio buffer and read back as UTF-8 text.
                copy.body().writeTo(buffer);

                return buffer.readUtf8();
            }
            else if (body!=null){
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
            else{
                return "";
            }
        } catch (final IOException e) {
            return "";
        }
    }
}
