package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.R;
import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Resource;

/**
 * Asks whether an on-demand video may be played. The form-encoded parameters built by
 * EntitlementService go as the POST body; the JSON answer becomes an Entitlement carrying the
 * uplynk session key.
 */
public class VODEntitlementRequest extends BaseRequest {

	public VODEntitlementRequest(String params, SimpleResponseListener<?> simpleResponseListener) {
		super(Resource.string(R.string.entitlement_vod_url), params, "entitlement");
		setResponseProcessor(new TypedResponseProcessor<>(new JsonConverter(), simpleResponseListener));
	}

}
