/*
 * Fetches support form data once and caches it in a static field shared by every caller. request()
 * answers from the cache when it can, and otherwise queues a new request whose wrapped listener
 * fills the cache.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.abc.settings.SettingsUrls;
import co.dorrilia.abc.settings.feedback.model.Support;

import java.util.Locale;

public class SupportInfoRequest extends BaseRequest {

    private static Support _response;

    public static void request( SimpleResponseListener<Support> listener ) {
        // A cached result is returned synchronously only when a listener is given; a null listener
        // always triggers a network request, which still refreshes the cache.
        if( null != _response && null != listener ) {
            listener.process( _response );
        }
        else {
            SupportInfoRequest request = new SupportInfoRequest( listener );
            ABCFamily.get().getRequestManager().add( request );
        }
    }

    /**
     * Private so that callers go through request() and its cache.
     */
    private SupportInfoRequest( final SimpleResponseListener<Support> listener )  {
        super( getRequestUrl(), "contents" );
        setResponseProcessor( new TypedResponseProcessor<>( new XmlConverter(), getWrappedListener( listener ) ) );
    }

    private static SimpleResponseListener<Support> getWrappedListener( final SimpleResponseListener<Support> listener ) {
        return new SimpleResponseListener<Support>( Support.class ) {
            @Override
            public void onError(BaseRequest request, Integer errorCode) {
                // Errors are forwarded but not cached, so the next request() call goes back to the
                // network.
                if( null != listener ) {
                    listener.onError(request, errorCode);
                }
            }

            @Override
            public void process(Support instance) {
                _response = instance;
                if( null != listener ) {
                    listener.process( instance );
                }
            }
        };
    }

    private static String getRequestUrl() {
        return String.format( Locale.US, SettingsUrls.FEEDBACK_FORM_URL, ABCFamily.get().getBrandCode(), ABCFamily.get().getDeviceDetails().deviceId );
    }
}
