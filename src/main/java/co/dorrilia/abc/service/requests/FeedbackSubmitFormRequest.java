/*
 * Posts the feedback form fields, flattened by Utility.toRaw into the request body, to the
 * ticket-creation URL, then parses the XML reply for the caller's listener; telemetry tags the
 * call "config".
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.abc.settings.SettingsUrls;
import co.dorrilia.utility.Utility;

import java.util.Map;

public class FeedbackSubmitFormRequest extends BaseRequest {

	public FeedbackSubmitFormRequest(Map< String, String > fields, SimpleResponseListener<?> simpleResponseListener) {
		super(SettingsUrls.FEEDBACK_CREATE_TICKET_URL, Utility.toRaw( fields ), "config");
		setResponseProcessor(new TypedResponseProcessor<>(new XmlConverter(), simpleResponseListener));
	}

}
