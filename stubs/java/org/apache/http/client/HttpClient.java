// Stand-in for the Android platform's legacy Apache HTTP client (org.apache.http.legacy), which the
// Robolectric android-all jar lacks. Only named, never called: Volley's request-queue factory keeps
// an HttpClient branch for devices older than API 9, and the JVM must resolve the type to load it.
package org.apache.http.client;

public interface HttpClient {
}
