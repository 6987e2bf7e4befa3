/*
 * Deprecated holder of one href string, read through getHref.
 */
package co.dorrilia.abc.data;

@Deprecated
public class Href {

	String href;

	public String getHref()
	{
		return href;
	}
}
