package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.data.Metadata;
import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;

/**
 * Wrapper to make a request for the configuration of the app.
 * The response is parsed by a JSON converter and returned to the
 * provided {@link SimpleResponseListener}.
 */

public class APIConfigRequest extends APIRequest {
	
	/**
	 * An empty suffix requests the API base URL. The processor set here replaces the one the
	 * parent built with a null listener.
	 */
	public APIConfigRequest(SimpleResponseListener<Metadata> listener ) {
		super("", null);
		setResponseProcessor(new TypedResponseProcessor<Metadata>(new JsonConverter(), listener));
	}

	
}
