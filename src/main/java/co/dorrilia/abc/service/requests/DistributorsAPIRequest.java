/*
 * Fetches the distributor list as XML into Distributors and hands it to the caller's listener
 * through an error-handling wrapper bound to the activity.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.data.distributor.Distributors;
import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.utility.Resource;

import java.util.Locale;

public class DistributorsAPIRequest extends BaseRequest {

    /**
     * Built once at class load from resource strings, with the access key and an empty string
     * filling the format.
     */
    public static final String URL = String.format(Locale.US, Resource.string(R.string.distributors_url),Resource.string(R.string.access_key), "");

    public DistributorsAPIRequest(final ABCBaseActivity activity, final SimpleResponseListener<Distributors> listener, final String realm) {
        // The realm string is used as the URL exactly as given, sent as a GET and tagged
        // "distributor" for telemetry.
        super( realm, "distributor" );
        setResponseProcessor( new TypedResponseProcessor<Distributors>(new XmlConverter(), getResponseListener( activity, listener ) ) );
    }

    private static SimpleResponseListener<Distributors> getResponseListener( final ABCBaseActivity activity, final SimpleResponseListener<Distributors> listener ) {
        return new SimpleErrorResponseListener<Distributors>( activity, Distributors.class, true ) {
            @Override
            public void process(final Distributors distributors) {
                // Only successful results are handled here; with a null listener they are dropped.
                if( listener != null )
                    listener.process(distributors);
            }
        };
    }
}
