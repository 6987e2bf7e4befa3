/*
 * Builds one process-wide Volley request queue and a User-Agent string, and hands requests to that
 * queue. The first getInstance call runs the constructor, which starts the queue and fills the
 * static user agent. Later calls return that same object. Requests go in through
 * addToRequestQueue, which tags each one so that cancelPendingRequests can drop them by tag.
 */
package com.evtetec.id.android.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.VisibleForTesting;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDUtils;

import java.io.File;

public class VolleyManager {

    /**
     * Number of network dispatcher threads the queue starts, so up to four requests can be on the
     * network at once.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private static final String TAG = VolleyManager.class.getSimpleName();
    public static final String USER_AGENT_HEADER = "User-Agent";

    private RequestQueue requestQueue;
    private static VolleyManager manager;

    /**
     * Static and written only by the constructor, so getUserAgent returns null until getInstance
     * has been called once.
     */
    private static String userAgent;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected VolleyManager(Context context) {
        // Only the application context reaches the queue, because the queue is kept for the life
        // of the singleton rather than the caller's.
        requestQueue = initRequestQueue(context.getApplicationContext());
        userAgent = initUserAgent(context);
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two queues; the context
     * argument is read only on the first call and ignored after that.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (manager == null) {
            manager = new VolleyManager(context);
        }
        return manager;
    }

    private String initUserAgent(Context context) {
        String applicationUserAgent = "OneID/3.25.0";
        StringBuilder builder = new StringBuilder(applicationUserAgent);
        // Replaces the fixed prefix with "<package>/<versionCode>". If the package lookup throws,
        // the empty catch leaves the fixed prefix in the builder.
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            builder = new StringBuilder(packageName + "/" + info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Example result: "com.example/42 (Android 10; Brand Model) OneID/3.25.0".
        builder.append(" (Android ")
                .append(Build.VERSION.RELEASE)
                .append("; ")
                .append(Build.BRAND)
                .append(' ')
                .append(Build.MODEL)
                .append(")")
                .append(" OneID/").append("3.25.0");

        return builder.toString();
    }

    private RequestQueue initRequestQueue(Context context) {
        File cacheDir = context.getCacheDir();
        HurlStack stack;
        // On API 19 and below a stack with a TLS socket factory is tried first. Any exception
        // while building it is logged, and the plain stack is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (Exception e) {
                DIDLogger.e(TAG, "Unable to initialize HttpStack with TLS 1.2", e);
                stack = new HurlStack();
            }
        }  else {
            stack = new HurlStack();
        }

        DIDNetwork network = new DIDNetwork(stack, context);
        // Responses are delivered through a Handler on this background thread rather than the main
        // thread, so request callbacks run off the UI thread.
        HandlerThread handlerThread = new HandlerThread(TAG, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        ExecutorDelivery delivery = new ExecutorDelivery(new Handler(handlerThread.getLooper()));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, DEFAULT_NETWORK_THREAD_POOL_SIZE, delivery);
        // The queue dispatches nothing until it is started, so it is started here before being
        // returned.
        queue.start();
        return queue;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null request is ignored without logging.
        if (req != null) {
            DIDLogger.d(TAG, "request: " + req.getUrl());
            // A null or empty tag becomes TAG, so cancelPendingRequests(TAG) cancels every request
            // that was added without its own tag.
            req.setTag(DIDUtils.isNullOrEmpty(tag) ? TAG : tag);
            requestQueue.add(req);
        }
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
