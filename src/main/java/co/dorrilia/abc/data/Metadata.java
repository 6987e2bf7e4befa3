/*
 * Looks up named hrefs in a map from relation to Href; self, placement and feed each return null
 * when their key is absent.
 */
package co.dorrilia.abc.data;

import java.util.Map;

public class Metadata {

	private Map<String, Href> _links;

	public String getSelf() {
		return getHref("self");
	}

	public String getPlacement() {
		return getHref("placement");
	}

	public String getFeed() {

		return getHref("feed");
	}

	private String getHref(String rel)
	{
		if(_links.containsKey(rel))
			return _links.get(rel).getHref();

		return null;
	}


}
