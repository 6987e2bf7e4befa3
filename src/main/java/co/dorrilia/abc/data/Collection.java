/*
 * Deprecated wrapper whose only content is a Links object.
 */
package co.dorrilia.abc.data;

@Deprecated
public class Collection {

	private Links _links;

	public Links getLinks()
	{
		return _links;
	}
}
