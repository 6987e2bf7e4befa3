// Stand-in for the Android platform's legacy AndroidHttpClient (org.apache.http.legacy), which the
// Robolectric android-all jar lacks. Only named, never called: Volley's request-queue factory keeps
// an AndroidHttpClient branch for devices older than API 9.
package android.net.http;

import org.apache.http.client.HttpClient;

public final class AndroidHttpClient implements HttpClient {

    private AndroidHttpClient() {
    }

    /** The legacy client is not available on this host. */
    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("The legacy Apache HTTP client is not available");
    }
}
