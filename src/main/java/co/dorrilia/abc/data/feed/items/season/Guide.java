/*
 * Base for Season, Episode and MovieItem, holding the id, title, expiration and air dates, access
 * level and parental rating they share. The fields other than the id are protected, so subclasses
 * such as MovieItem can reformat airDate themselves.
 */
package co.dorrilia.abc.data.feed.items.season;

import co.dorrilia.abc.utility.DateUtility;

public class Guide {
	
	private String _id;
	protected String expirationDate;
	protected String title;
	protected String accesslevel;
	protected String airDate;
	protected String parentalRating;
	
	public String getId() {
		return _id;
	}
	
	public String getExpirationDate() {
		return expirationDate;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getAccesslevel() {
		return accesslevel;
	}
	
	public String getAirDate() { return airDate; }
	
	public String getParentalRating() { return parentalRating; }

	/**
	 * Parses airDate with the pattern yyyy-MM-dd'T'HH:mm:ss'Z', such as 2015-06-01T20:00:00Z, and
	 * formats it with DateUtility.getDateMMDDYY. MovieItem overrides this to give the year only.
	 */
	public String getFormattedAirDate() {
		return DateUtility.getDateMMDDYY(DateUtility.parseDate(airDate, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
	}
}
