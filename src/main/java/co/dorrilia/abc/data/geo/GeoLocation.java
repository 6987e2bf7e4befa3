package co.dorrilia.abc.data.geo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 
 * GeoLocation response
 * 
 * The root holds a single <user/> element describing the requesting user.
 * 
 */

@Root(strict = false)
public class GeoLocation {
	
	/**
	 * Required, so a response without a <user> element makes the Simple XML parse fail.
	 */
	@Element
	private User user;
	
	/**
	 * 
	 * @return
	 * 		Returns a reference to the User class.
	 */
	public User getUser() {
		return user;
	}
}
