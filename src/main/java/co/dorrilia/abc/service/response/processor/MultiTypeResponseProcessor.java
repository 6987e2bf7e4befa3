/*
 * Routes a finished request's body to a ResponseListener whose success and error types are both
 * converted from the body. isError picks which of the listener's classes the Converter targets,
 * and the result goes to process or onError. The listener may be set after construction, but
 * notify drops the response while it is null.
 */
package co.dorrilia.abc.service.response.processor;

import android.util.Log;

import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.response.converters.Converter;
import co.dorrilia.abc.service.response.listeners.ResponseListener;
import co.dorrilia.utility.Utility;

public class MultiTypeResponseProcessor<T, U> implements BaseRequest.ResponseProcessor {

	private ResponseListener<T, U> _listener;
	private Converter _converter;
	
	public MultiTypeResponseProcessor(Converter converter) {
		this(converter, null);
	}
	
	public MultiTypeResponseProcessor(Converter converter, ResponseListener<T, U> listener) {
		_converter = converter;
		setResponseListener(listener);
	}
	
	public void setResponseListener(ResponseListener<T, U> listener) {
		_listener = listener;
	}
	
	@Override
	public void notify(String responseBody, boolean isError, int responseCode, BaseRequest originalRequest) {
		if (null == _listener) {
			return;
		}
		
		if(Utility.isNullOrEmpty(responseBody)) {
			// An empty or null body is reported as onError with a null error, for success and
			// error responses alike.
			_listener.onError(originalRequest, null); // Empty
		} else {
			// Set right after a conversion returns, so an exception thrown inside process or
			// onError is not reported a second time as a failed conversion.
			boolean converted = false;
			try {
				if(!isError) {
					T data = _converter.convert(responseBody, _listener.getDataType());
					converted = true;
					_listener.process(data);
				} else {
					U error = _converter.convert(responseBody, _listener.getErrorType());
					converted = true;
					_listener.onError(originalRequest, error);
				}
			} catch(Exception e) {
				// Conversion failures are logged and reported to the listener as a null error;
				// exceptions from the listener are only logged.
				Log.e("ResponseListener", "Failed to convert data (length=" + responseBody.length() + ") to " + _listener.getDataType().getName());
				e.printStackTrace();
				if (!converted) {
					_listener.onError(originalRequest, null);
				}
			}
		}
	}

}
