/*
 * Holds placement links, and resolves the featured and shows collections to their self href
 * strings through Links.
 */
package co.dorrilia.abc.data;

public class FeedPlacement {

	private Links _links;
	private Collection featured;
	private Collection shows;

	public Links getLinks()
	{
		return _links;
	}

	public String getFeatured() { return featured.getLinks().getSelfHref(); }

	public String getShows() {
		return shows.getLinks().getSelfHref();
	}
}
