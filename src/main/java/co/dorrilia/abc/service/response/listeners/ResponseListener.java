/*
 * Callback base for a request: holds the success and error classes that processors pass to a
 * Converter as target types, then receives either process with the converted data or onError with
 * the converted error.
 */
package co.dorrilia.abc.service.response.listeners;

import co.dorrilia.abc.service.requests.BaseRequest;

public abstract class ResponseListener<SuccessType, ErrorType> {
	private Class<SuccessType> _dataType;
	private Class<ErrorType> _errorType;
	
	public ResponseListener(Class<SuccessType> dataType, Class<ErrorType> errorType) {
		_dataType = dataType;
		_errorType = errorType;
	}
	
	public Class<SuccessType> getDataType() {return _dataType;}
	public Class<ErrorType> getErrorType() {return _errorType;}
	
	public abstract void onError(BaseRequest originalRequest, ErrorType error);
	
	/**
	 * Processes a successfully retrieved response.
	 * 
	 * @param responseData object value mapped from response data.
	 */
	public abstract void process(SuccessType responseData);
}
