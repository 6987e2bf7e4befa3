package co.dorrilia.abc.service.response.listeners;

import android.app.Activity;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.service.requests.BaseRequest;

/**
 * A convenience class to be used when you just want to display the default error
 * message upon receiving an error.
 * 
 * Client error codes:
 * <pre>
 * -1: failed to convert response data
 * -2: empty response data
 * </pre>
 *
 * @param <SuccessType>
 */
public abstract class SimpleErrorResponseListener<SuccessType> extends SimpleResponseListener<SuccessType> {

	private Activity _activity;
	private boolean _important;
	
	public SimpleErrorResponseListener(Activity activity, Class<SuccessType> dataType) {
		this(activity, dataType, true);
	}
	
	/**
	 * importantData is passed to showRequestError. The two-argument constructor defaults it to
	 * true.
	 */
	public SimpleErrorResponseListener(Activity activity, Class<SuccessType> dataType, boolean importantData) {
		super(dataType);
		_activity = activity;
		_important = importantData;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onError(BaseRequest originalRequest, Integer error) {
		// The error code is ignored. The default message is shown only for an ABCBaseActivity with
		// a known request.
		if(_activity != null && originalRequest != null && _activity instanceof ABCBaseActivity) {
			((ABCBaseActivity) _activity).showRequestError(originalRequest, _important);
		}
	}
}
