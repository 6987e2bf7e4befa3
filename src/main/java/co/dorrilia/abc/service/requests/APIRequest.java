/*
 * Deprecated JSON request against a fixed CMS REST base. The suffix is appended to that base and
 * the service type is "contents"; a null body makes BaseRequest send a GET, any other body a POST.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;

@Deprecated
public class APIRequest extends BaseRequest {
	
	public APIRequest(String urlSuffix, SimpleResponseListener<?> errorListener) {
		this(urlSuffix, null, errorListener);
	}
	
	public APIRequest(String urlSuffix, String postBody, SimpleResponseListener<?> errorListener) {
		super("http://cms-api.example/api/rest" + urlSuffix, postBody, "contents");
		setResponseProcessor( new TypedResponseProcessor<>( new JsonConverter(), errorListener ) );
	}
}
