/*
 * Deprecated holder of device, brand, ipaddress and build strings, with no accessors.
 */
package co.dorrilia.abc.data.entitlement;

@Deprecated
public class EntitlementData {

	private String device;
	private String brand;
	private String ipaddress;
	private String build;

}
