/*
 * Routes a finished request to a ResponseListener whose error type is an Integer code. On success
 * the body is converted to the listener's data class and passed to process. An empty body or a
 * conversion exception becomes onError with a RequestError code, and an HTTP error passes the
 * response code without reading the body. Exceptions thrown by process are printed and go no
 * further.
 */
package co.dorrilia.abc.service.response.processor;

import android.util.Log;

import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.requests.RequestError;
import co.dorrilia.abc.service.response.converters.Converter;
import co.dorrilia.abc.service.response.listeners.ResponseListener;
import co.dorrilia.utility.Utility;

public class TypedResponseProcessor<T> implements BaseRequest.ResponseProcessor {

	private ResponseListener<T, Integer> _listener;
	private Converter _converter;
	
	public TypedResponseProcessor(Converter converter) {
		this(converter, null);
	}
	
	public TypedResponseProcessor(Converter converter, ResponseListener<T, Integer> listener) {
		_converter = converter;
		setResponseListener(listener);
	}
	
	public void setResponseListener(ResponseListener<T, Integer> listener) {
		_listener = listener;
	}
	
	@Override
	public void notify(String responseBody, boolean isError, int responseCode, BaseRequest originalRequest) {
		if (null == _listener) {
			return;
		}
		
		
		
		// The empty-body check applies only to successes; an error response reaches onError with
		// its code even when it has no body, e.g. isError with 404 gives onError(request, 404).
		if(!isError) {
			if(Utility.isNullOrEmpty(responseBody)) {
				_listener.onError(originalRequest, RequestError.NO_DATA); // Empty
			} else {
				T data = null;
				try {
					data = _converter.convert(responseBody, _listener.getDataType());
				} catch (Exception e) {
					// Failed to convert data
					e.printStackTrace();
					Log.e("ResponseListener", "Failed to convert data (length=" + responseBody.length() + ") to " + _listener.getDataType().getName());
					e.printStackTrace();
					_listener.onError(originalRequest, RequestError.PARSING_ERROR);
					// Returning here keeps process from running after a failed conversion.
					return;
				}
				try {
					_listener.process(data);
				} catch(Exception e) {
					// Exception occurred in consumer of the data
					e.printStackTrace();
				}
			}
		} else {
			// The request resulted in an HTTP error
			_listener.onError(originalRequest, responseCode);
		}
	}

}
