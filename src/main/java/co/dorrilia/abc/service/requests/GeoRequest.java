/*
 * Deprecated form POST to the geo service that identifies device, brand, request type and access
 * key; the XML reply is converted to GeoLocation for a listener whose error type is an Integer
 * code.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.geo.GeoLocation;
import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.ResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Resource;

import java.util.Locale;

@Deprecated
public class GeoRequest extends BaseRequest {
	
	private static final String PostParams = "device=%s&brand=%s&type=%s&ak=%s";
	public static final String CookieKey = "GeorequestCookie";

	public GeoRequest(final ResponseListener<GeoLocation, Integer> responseListener) {
		super(Resource.string(R.string.geo_service_url), generatePost(), "geo");
		setResponseProcessor(new TypedResponseProcessor<>(new XmlConverter(), responseListener));
	}
	
	/**
	 * Static because it runs inside the super() arguments, before the instance exists; device d1,
	 * brand b, type t and key k give device=d1&brand=b&type=t&ak=k.
	 */
	private static String generatePost()
	{
		String deviceId = ABCFamily.get().getDeviceDetails().deviceId;
		String brandId = Resource.string(R.string.brand_id);
		String type = Resource.string(R.string.georequest_type);
		String akId = Resource.string(R.string.access_key);
		return String.format(Locale.US, PostParams, deviceId, brandId, type, akId);
	}

	/**
	 * Matches the form-encoded body, which BaseRequest sends as UTF-8 bytes.
	 */
	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=utf-8";
	}
	
}
