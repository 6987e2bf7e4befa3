package co.dorrilia.abc.service.response.listeners;

import co.dorrilia.abc.service.requests.BaseRequest;

/**
 * Fixes the error type to Integer, which holds either an HTTP status or a negative client code.
 * Errors are ignored unless a subclass overrides onError.
 */
public abstract class SimpleResponseListener<SuccessType> extends ResponseListener<SuccessType, Integer> {

	public SimpleResponseListener(Class<SuccessType> dataType) {
		super(dataType, Integer.class);
	}

	/**
	 * Notifies of errors during retrieval or data conversion. The error code is either
	 * the HTTP response code or a client specific code.
	 * 
	 * Client error codes:
	 * <pre>
	 * -1: failed to convert response data
	 * -2: empty response data
	 * </pre>
	 * 
	 * @param originalRequest Request object
	 * @param error Error code, either an HTTP code or a client specific code.
	 */
	@Override
	public void onError(BaseRequest originalRequest, Integer error) {}
}
