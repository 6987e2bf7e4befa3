package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Utility;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.TelemetryManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * This class is the main driver for the ABC helper wrapper around the Volley
 * system. This class is used to configure the headers, post, set the retry
 * policy, and a callback handler for error and response.
 * 
 * This class should be sub-classed in order to request specific data.
 */
public class BaseRequest extends Request<String> {

    /**
     * The default policy for a retry strategy.
     */
    private static final RetryPolicy DefaultPolicy = new DefaultRetryPolicy(5000, 1, 1.0F);

    /**
     * A special callback class that is used to process the response after getting
     * raw data from the request.
     */
    public interface ResponseProcessor {

        /**
         * This function will contain the raw data response.
         *
         * @param data The raw data response from the server.
         * @param isError This flag indicated is the response is an error response.
         * @param statusCode This value is an error code from the response.  If the
         *        status code is less than 0 then it is a custom error code from {@link RequestError}.
         */
        public void notify(String data, boolean isError, int statusCode, BaseRequest request);

    }

    /**
     * A special class that will act as both the ErrorListener and the Response listener.
     * This class will both handle the retrieval of the response data as well notifying
     * the ResponseProcessor to process the result back to the caller.
     */
    private static class ResponseHandler implements Response.Listener<String>, Response.ErrorListener {

        /**
         * This is the request associated with this response handler.
         */
        private BaseRequest _request;

        /**
         * A reference to the processor for the completed request.
         */
        private ResponseProcessor _processor;

        /**
         * Label sent with telemetry events; "contents" is used when it is null.
         */
        private String serviceType;

        /**
         * The time the request began
         */
        private final long beginTime = System.currentTimeMillis();

        /**
         * Called by the public BaseRequest constructors after the private chain has run, so their
         * value is the one that sticks.
         */
        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Sets the handler's owning BaseRequest instance.
         *
         * @param request The request associated with this handler.
         */
        private void setRequestInstance(BaseRequest request) {
            // Must be set before any callback runs: both callbacks read the request's URL and pass
            // the request to the processor.
            this._request = request;
        }

        /**
         * The function that will set the ResponseProcessor to utilize after the Response or Error
         * callback has been called.
         *
         * @param processor The result processor
         */
        private void setResponseProcessor(ResponseProcessor processor) {
            // May stay null; callbacks then only record telemetry and, for errors, the NewRelic
            // event.
            this._processor = processor;
        }

        /**
         * This function will be called when the when response has been handled to turn it
         * into data.
         *
         * @param response The cooked response string data.
         */
        @Override
        public void onResponse(String response) {
            // Add to telemetry queue
            TelemetryManager.getInstance().addToQueue(new EventAPI(
                    _request.getUrl(),
                    System.currentTimeMillis() - beginTime,
                    serviceType != null ? serviceType : "contents"
            ).setResponseSize(response != null ? response.length() : 0).setResponseStatus("200"));
            // Process bytes
            if( null != _processor ) _processor.notify( response, false, 0, _request);
        }

        /**
         * This function will be called when there is an error that occurred when communicating with the
         * server.
         *
         * @param error The error causing object.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            // Add to telemetry queue
            TelemetryManager.getInstance().addToQueue(new EventAPI(
                    _request.getUrl(),
                    System.currentTimeMillis() - beginTime,
                    serviceType != null ? serviceType : "contents",
                    error
            ));
            // Process error
            String responseData = null;
            // Stays null when the error carries no response, and getResponseBody then returns an
            // empty string.
            NetworkResponse networkResponse = null;
            if( null != error ) {
                networkResponse = error.networkResponse;
            }
            // An unsupported charset is only logged; responseData stays null and the processor is
            // still notified.
            try {
                responseData = _request.getResponseBody(networkResponse);
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
            // NoConnectionError is checked first, so it maps to RequestError.NO_CONNECTION (-3)
            // even if a response is attached. Otherwise the HTTP status passes through (a 404
            // stays 404), and 520 covers errors with no response.
            int statusCode;
            //determine the status code that we have
            if (error instanceof NoConnectionError)
                //Missing connection
                statusCode = RequestError.NO_CONNECTION;
            else if (networkResponse != null)
                //API Service error from response string
                statusCode = networkResponse.statusCode;
            else
                //API Unknown error (lost connection)
                statusCode = 520;

            // Trigger NewRelic Insight error event, categorized as Feedback for the
            // ticket creation service and as Support otherwise
            boolean isFeedback = _request.getUrl().equalsIgnoreCase("http://api-utils.example/vp2/ws/utils/2013/support/ticket/create");

            String errorType = "Support";
            if( isFeedback ) {
                errorType  = "Feedback";
            }

            // Only feedback failures carry a user-facing message; other errors send an empty
            // string.
            String errorMessage = (isFeedback) ? "Error sending feedback. Make sure your email is valid and try again." : "";
            String currentPageView = (isFeedback) ?
                    AppEventConstants.kFFPageSettingsFeedback : AppEventConstants.kFFPageSettingsSupport;

            // Final Insight event
            NewRelicInsightsHelper.trackPartnerInsightError(
                    errorType,
                    statusCode,
                    ((null != error) ? error.getMessage() : ""),
                    errorMessage, //Insight Error Message
                    _request.getUrl(),
                    currentPageView);

            // The processor receives the decoded body, empty when no response arrived, with
            // isError true and the chosen status code.
            if( _processor != null )
                _processor.notify(responseData, true, statusCode, _request);
        }

    }

    /**
     * The handler for this request.
     */
    private final ResponseHandler _responseHandler;

    /**
     * The body of the url that would be used for a POST.
     */
    private final String _requestBody;

    private String serviceType;

    /**
     * The default constructor that builds this request and provides response handling.
     *
     * @param url The url to ping
     */
    public BaseRequest(final String url, String serviceType) {
        // The handler must exist before super() so it can be passed as Volley's error listener, so
        // it is created inside the this() call.
        this(url, new ResponseHandler());
        ABCFamilyLog.d("FFAPI", "Requesting: " + url);
        if (_responseHandler != null)
            _responseHandler.setServiceType(serviceType);
    }

    /**
     * This constructor will build a request that has a body POST.
     *
     * @param url The url to ping
     * @param post The body used for the POST
     */
    public BaseRequest(final String url, final String post, String serviceType) {
        this(url, post, new ResponseHandler());
        ABCFamilyLog.d("FFAPI", "Requesting: " + url + " Body:" + post);
        if (_responseHandler != null)
            _responseHandler.setServiceType(serviceType);
    }

    /**
     * Lets callers pick the HTTP method instead of inferring it from the body. Unlike the other
     * public constructors it logs no debug line.
     */
    public BaseRequest(final int method, final String url, final String post, String serviceType) {
        this(method, url, post, new ResponseHandler());
        if (_responseHandler != null)
            _responseHandler.setServiceType(serviceType);
    }

    /**
     * This is the base constructor that will take a url and a specified response handler.
     *
     * @param url The url to ping
     * @param handler The handler for the request and response
     * @see ResponseHandler
     */
    private BaseRequest(final String url, ResponseHandler handler) {
        this(url, null, handler);
    }

    /**
     * This constructor will generate a request that supports a POST to a url with a provided
     * handler.
     *
     * @param url The url to ping
     * @param post The body used for the POST
     * @param handler The handler for the request and response.
     * @see ResponseHandler
     */
    private BaseRequest(final String url, final String post, ResponseHandler handler){
        // A null body means GET; any body, even an empty one, means POST.
        this( post == null ? Method.GET : Method.POST, url, post, handler);
    }

    /**
     * This constructor will create a request this the utilizes a specific method along with
     * a url to ping, a post body, and a handler to process the response.
     *
     * @param method The type of method to use for the request
     * @param url The url to ping
     * @param post The body used for the POST
     * @param handler The handler for the request and response
     * @see ResponseHandler
     */
    private BaseRequest(final int method, final String url, final String post, ResponseHandler handler) {
        // The handler is Volley's error listener; successful responses reach it through
        // deliverResponse.
        super(method, url, handler);
        Utility.log("Requesting: " + url);
        this._responseHandler = handler;
        this._requestBody = post;
        // Initial timeout 5000 ms, one retry, backoff multiplier 1.0, so the retry's timeout grows
        // to 10000 ms (5000 + 5000 × 1.0).
        this.setRetryPolicy(DefaultPolicy);
        // Gives the handler its back-reference before the request can be queued.
        this._responseHandler.setRequestInstance(this);
        // This field is still null at this point. The public constructors set the real service
        // type on the handler after this call returns, so their call must stay after this one.
        _responseHandler.setServiceType(serviceType);
    }

    /**
     * Set the ResponseProcessor that will notified asynchronously after the response has been
     * returned.
     *
     * @param processor The response processor that will receive the response data.
     */
    public void setResponseProcessor( ResponseProcessor processor) {
        // Replaces any processor set earlier. Subclasses call this after super(), so the last call
        // wins.
        _responseHandler.setResponseProcessor(processor);
    }

    /**
     * This function will return the string response data from a network response.
     *
     * @param response The NetworkResponse object that can be null.
     * @return The String data received from the response.
     * @throws UnsupportedEncodingException
     */
    private String getResponseBody(NetworkResponse response) throws UnsupportedEncodingException {
        // A missing response decodes to an empty string, not null.
        if( response == null )
            return "";

        // Volley's header parser falls back to ISO-8859-1 when Content-Type names no charset.
        String isoResponseString = new String(response.data, getResponseCharset(response));
        return isoResponseString;
    }

    /**
     * This function is provided for NetworkResponse subclasses to be able to define
     * the charset for the returned bytes. By default the charset is parsed from the
     * response headers.
     *
     * Override this function to specify a different encoding.
     */
    protected String getResponseCharset(NetworkResponse response) {
        return HttpHeaderParser.parseCharset(response.headers);
    }

    /**
     * This get header function should return a map of things to put in the header of the request.
     * By default this retrieves the fields from {@link Request}.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    /**
     * This function returns the body of the data for the POST.  In this class this function
     * will return the utf-8 bytes of the request body, or null if there is no body.  This
     * function can be overriden to change the behavior.
     */
    @Override
    public byte[] getBody() {
        try {
            // A null body yields null, which Volley sends as no body.
            return _requestBody == null ? null : _requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard Java charset, so this branch is not expected to run.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", _requestBody, "utf-8");
            return null;
        }
    }

    /**
     * This function will subclass used to filter the network response when turning it into an
     * object.  By default this function be the response and parse the byte array using the
     * returned cache. Override this function to change the default behavior, which in this case
     * we simply return the string representation of the network response.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers are parsed from the response, so Volley's cache follows the server's
            // caching directives.
            return Response.success(getResponseBody(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding failures become a ParseError and reach onErrorResponse instead of
            // onResponse.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * This function is called to deliver the response to the response handler of this request.
     *
     * @param response The cooked response
     */
    @Override
    protected void deliverResponse(String response) {
        // Forwards to the handler so telemetry and processor delivery for success happen in one
        // place.
        _responseHandler.onResponse(response);
    }

    /**
     * The function returns the content type of the POST object that will be posted.  By default
     * this function returns {@link #getBodyContentType()}.
     */
    @Override
    public String getPostBodyContentType() {
        // Kept in step with getBodyContentType so older Volley code paths send the same content
        // type.
        return getBodyContentType();
    }

    /**
     * This function will return the raw post bytes of the data and can be used to get the data posted.
     * The function can be called or overriden to add functionality. By default, this function
     * will call {@link #getBody()}.
     *
     * @return The post data
     */
    @Override
    public byte[] getPostBody() {
        // Kept in step with getBody so older Volley code paths post the same bytes.
        return getBody();
    }

}
