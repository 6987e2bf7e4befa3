/*
 * Deprecated holder pairing EntitlementData and UplynkData with a numeric date, all read through
 * plain getters.
 */
package co.dorrilia.abc.data.entitlement;

@Deprecated
public class Entitlement {

	private EntitlementData entitlementData;
	private long date;
	private UplynkData uplynkData;

	public EntitlementData getEntitlementData() {
		return entitlementData;
	}

	public long getDate() {
		return date;
	}

	public UplynkData getUplynkData() {
		return uplynkData;
	}
}
