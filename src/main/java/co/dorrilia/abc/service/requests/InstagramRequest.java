/*
 * Looks up an Instagram post through a JSON API and parses the reply into InstagramModel for the
 * caller's listener, sent as a GET tagged "contents".
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.R;
import co.dorrilia.abc.model.InstagramModel;
import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import java.util.Locale;

public class InstagramRequest extends BaseRequest {

	/**
	 * Joins two resource strings into one format and fills its placeholder with the URL-encoded
	 * post URL; static so it can run in the super() call.
	 */
	private static String getApiUrl(String instagram_url) {
		String api_url = Resource.string(R.string.instagram_api_url) + Resource.string(R.string.instagram_image_url);
		return String.format(Locale.US, api_url, Utility.encodeUrl(instagram_url));
	}

	public InstagramRequest(final String url, SimpleResponseListener<InstagramModel> simpleResponseListener) {
		super(getApiUrl(url), "contents");
		setResponseProcessor(new TypedResponseProcessor<InstagramModel>(new JsonConverter(), simpleResponseListener));
	}

}
