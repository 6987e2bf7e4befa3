/*
 * Plain holder of one session key string with a getter.
 */
package co.dorrilia.abc.data.entitlement;

public class UplynkData {

	private String sessionKey;

	public String getSessionKey() {
		return sessionKey;
	}
	
}
