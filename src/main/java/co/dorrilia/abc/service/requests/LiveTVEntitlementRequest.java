package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.R;
import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Resource;

/**
 * Asks whether a live channel may be played. The form-encoded parameters built by
 * EntitlementService go as the POST body; the XML answer becomes a PlayManifest whose channel
 * holds the stream URL and ad id.
 */
public class LiveTVEntitlementRequest extends BaseRequest {

	public LiveTVEntitlementRequest(String params, SimpleResponseListener<?> simpleResponseListener) {
		super(Resource.string(R.string.entitlement_live_url), params, "entitlement");
		setResponseProcessor(new TypedResponseProcessor<>(new XmlConverter(), simpleResponseListener));
	}

}
