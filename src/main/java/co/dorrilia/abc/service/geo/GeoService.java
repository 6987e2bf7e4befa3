/*
 * Deprecated geo-permission entry point whose nested listener receives a GeoServiceData; the
 * request and cancel calls both lock on the service instance.
 */
package co.dorrilia.abc.service.geo;

import co.dorrilia.abc.ABCBaseActivity;

import java.util.ArrayList;

@Deprecated
public class GeoService {
	private ArrayList<GeoServiceListener> _listeners = new ArrayList<GeoServiceListener>();

	public void requestIsUserAllowed(ABCBaseActivity activity, GeoServiceListener listener) {
		synchronized (this) {}
	}
	
	public void cancelRequest() {
		synchronized (this) {
		}
	}
	
	public static interface GeoServiceListener {
		public void onGeoServiceResponse(GeoServiceData data);
	}

	public static void saveGeoLocationCookie(String cookie) {
	}
}
