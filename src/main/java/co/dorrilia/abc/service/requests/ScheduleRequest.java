/*
 * Deprecated schedule fetch. It builds a dated URL for this app and device class, requests it with
 * only an XML Accept header, and parses the reply with the XML converter.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.android.volley.AuthFailureError;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class ScheduleRequest extends BaseRequest {
	public ScheduleRequest(String service, Date startDate, Date endDate, SimpleResponseListener<?> simpleResponseListener) {
		super( getRequestUrl(startDate, endDate, service), "schedule" );
		setResponseProcessor(new TypedResponseProcessor<>(new XmlConverter(), simpleResponseListener));
	}
	
	
	private static String getRequestUrl(Date startDate, Date endDate, String service) {
		final String format = Resource.string(R.string.schedule_url_3000);
		final String ak = Resource.string(R.string.access_key);
		final String videoType = "android_" + (Display.isTablet() ? "tablet" : "phone");
		final String app = "abcf";
		// A tablet yields the platform "abcf_android_tablet" and a phone yields
		// "abcf_android_phone".
		final String platform = app + "_" + videoType;
		
		// The arguments fill the resource format in this order; the dates are passed as Date
		// objects, so their text depends on the format's conversions.
		String url = String.format(Locale.US, format, platform, startDate, endDate, ak, service);
		ABCFamilyLog.d("ScheduleRequest", "ScheduleRequest url: " + url);
		
		return url;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Replaces the inherited headers rather than adding to them, so Accept is the only header
		// sent.
		Map<String, String> params = new HashMap<>();
		params.put("Accept", "application/xml");
		return params;
	}
}
