package co.dorrilia.abc.data.geo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown elements and attributes in the response be ignored.
 */
@Root(strict = false)
public class User {

	/**
	 * A missing attribute leaves the default false, so an absent value means not allowed.
	 */
	@Attribute(required = false)
	private boolean allowed;
	
	@Element(required = false)
	private String zipcode;
	
	/**
	 * id is read from an attribute of <user>, not from a child element.
	 */
	@Attribute(required = false)
	private String id;
	
	@Element(required = false)
	private String bandwidth;
	
	@Element(required = false)
	private String city;
	
	@Element(required = false)
	private String state;
	
	@Element(required = false)
	private String country;
	
	@Element(required = false)
	private String ip;
	
	@Element(required = false)
	private String useragent;
	
	@Element(required = false)
	private String time;
	
	@Element(required = false)
	private String isp;
	
	/**
	 * Kept as a string and never parsed to a boolean here.
	 */
	@Element(required = false)
	private String proxy;
	
	/**
	 * Nested element whose own ip child is what getXFF returns.
	 */
	@Element(required = false)
	public XFF xff;

	
	/**
	 * 
	 * @return 
	 * 		Returns if a user is allowed to view content.
	 */
	public boolean getIsAllowed() {
		return allowed;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns a true or false if the user is using a proxy.
	 */
	public String getProxy() {
		return proxy;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the zipcode associated with the user.
	 */
	public String getZipcode() {
		return zipcode;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the master id associated with the user.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns if the user has any bandwidth constraints.
	 */
	public String getBandwidth() {
		return bandwidth;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the city associated with the user.
	 */
	public String getCity() {
		return city;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the state associated with the user.
	 */
	public String getState() {
		return state;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the country associated with the user.
	 */
	public String getCountry() {
		return country;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the ip address of the request.
	 */
	public String getIP() {
		return ip;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the user agent of the request.
	 */
	public String getUseragent() {
		return useragent;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the time of the request.
	 */
	public String getTime() {
		return time;
	}
	
	/**
	 * 
	 * @return 
	 * 		Returns the ISP of the request.
	 */
	public String getISP() {
		return isp;
	}
	
	/**
	 * 
	 * @return
	 * 		Returns a string of the x-forward-for ip address
	 */
	public String getXFF() {
		// Null when either the xff element or its ip child is absent.
		return xff != null ? xff.getIP() : null;
	}
	
	@Root(strict = false)
	public static class XFF {
		
		@Element(required = false)
		private String ip;
		
		public String getIP() {
			return ip;
		}
	}
}
