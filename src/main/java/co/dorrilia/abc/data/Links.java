/*
 * Deprecated link set whose getSelfHref unwraps the self Href's string.
 */
package co.dorrilia.abc.data;

@Deprecated
public class Links {

	private Href self;

	public String getSelfHref()
	{
		return self.getHref();
	}

}
