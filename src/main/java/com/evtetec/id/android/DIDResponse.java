/*
 * Holds the outcome of a request: the request it answers, an integer response code and an optional
 * error. Nothing here checks that the code and the error agree.
 */
package com.evtetec.id.android;

/** The answer to a {@link DIDRequest}: a response code and, when it failed, the error. */
public class DIDResponse {

    private final DIDRequest request;
    private final int responseCode;
    private final DIDException error;

    /**
     * Leaves the error null.
     */
    public DIDResponse(DIDRequest request, int responseCode) {
        this(request, responseCode, null);
    }

    public DIDResponse(DIDRequest request, int responseCode, DIDException error) {
        this.request = request;
        this.responseCode = responseCode;
        this.error = error;
    }

    public DIDRequest getRequest() {
        return request;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public DIDException getError() {
        return error;
    }

    @Override
    public String toString() {
        // The error part is appended only when an error is set.
        return "DIDResponse(" + request + ", " + responseCode + (error != null ? ", " + error : "") + ")";
    }
}
