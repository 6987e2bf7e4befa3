/*
 * Immutable snapshot of a geo-location user record. from() builds it from a GeoLocation, folds
 * proxy detection into the allowed flag, and falls back to an all-null, all-false instance when
 * the record cannot be read.
 */
package co.dorrilia.abc.service.geo;

import co.dorrilia.abc.data.geo.GeoLocation;
import co.dorrilia.abc.data.geo.User;

@Deprecated
public class GeoServiceData {
	public final boolean userAllowed;
	public final String userId;
	public final String zipcode;
	public final boolean isOnProxy;
	public final String proxyType;
	public final String bandwidth;
	public final String city;
	public final String state;
	public final String country;
	public final String ip;
	public final String userAgent;
	public final String xff;
	public final String time;
	public final String isp;

	public GeoServiceData(
			boolean userAllowed,
			String userId,
			String zipcode,
			boolean isOnProxy,
			String proxyType,
			String bandwidth,
			String city,
			String state,
			String country,
			String ip,
			String userAgent,
			String xff,
			String time,
			String isp
	) {
		this.userAllowed = userAllowed;
		this.userId = userId;
		this.isOnProxy = isOnProxy;
		this.zipcode = zipcode;
		this.bandwidth = bandwidth;
		this.city = city;
		this.country = country;
		this.state = state;
		this.ip = ip;
		this.userAgent = userAgent;
		this.xff = xff;
		this.proxyType = proxyType;
		this.time = time;
		this.isp = isp;
	}

	public GeoServiceData() {
		userId = zipcode = bandwidth = city = state = country = ip = userAgent = xff = proxyType = time = isp = null;
		userAllowed = isOnProxy = false;
	}

	public static GeoServiceData from(GeoLocation geo) {
		// A missing GeoLocation yields null, unlike a failed read below, which yields the empty
		// instance.
		if (geo == null) return null;
		GeoServiceData data;
		try {
			User user = geo.getUser();
			String userId = user.getId();
			// Any proxy value other than the exact string "unknown", including null, counts as
			// being on a proxy.
			boolean isOnProxy = !"unknown".equals(user.getProxy());
			// Allowed only when the record allows it and no proxy is seen: allowed with proxy
			// "unknown" gives true, but allowed with any other proxy gives false.
			boolean userAllowed = user.getIsAllowed() && !isOnProxy;
			String zipcode = user.getZipcode();
			data = new GeoServiceData(
					userAllowed,
					userId,
					zipcode,
					isOnProxy,
					user.getProxy(),
					user.getBandwidth(),
					user.getCity(),
					user.getState(),
					user.getCountry(),
					user.getIP(),
					user.getUseragent(),
					user.getXFF(),
					user.getTime(),
					user.getISP()
			);
		} catch (Exception e) {
			// Any exception, such as a null user, ends in the empty instance, which reads as
			// denied and not on a proxy.
			return new GeoServiceData();
		}
		return data;
	}
}
