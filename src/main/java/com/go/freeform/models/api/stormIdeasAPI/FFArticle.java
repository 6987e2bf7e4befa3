/*
 * Holds an article's label, embed URL and publish timestamp, and turns the timestamp into a Date
 * and a short month-and-day label. getPublishDisplayDate builds on getPubishDate, so both give
 * null when publishAt is missing, empty or not in the expected pattern.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FFArticle extends FFStormIdeaContent {
	private String label;
	private String embedUrl;
	private String publishAt;
	
	public String getLabel(){
		return label != null ? label : "";
	}
	
	public String getEmbedUrl(){
		return embedUrl != null ? embedUrl : "";
	}

	
	/*
	 * Format for simple display
	 */
	public String getPublishDisplayDate(){
		
		if ( publishAt != null && !publishAt.isEmpty()){
			Date publishDate = getPubishDate();

			//Date could not be parsed
			if ( publishDate == null){
				return null;
			}
			
			SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", Locale.US);
			SimpleDateFormat dayFormatter = new SimpleDateFormat("dd", Locale.US);
			
			// Prints the three-letter US month name, a space, then the two-digit day; the %1s
			// width of one adds no padding.
			return String.format(Locale.US,"%1s %2s", monthFormatter.format(publishDate), dayFormatter.format(publishDate));
		}
		
		return null;
	}
	
	public Date getPubishDate(){
		if ( publishAt != null && !publishAt.isEmpty()) {
			// The pattern has no zone part, so the default time zone is used; parse(String) need
			// not consume the whole string, so trailing text after the seconds is ignored, while a
			// string that does not match throws and leaves the result null.
			SimpleDateFormat parser = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			Date publishDate = null;
			try {
				publishDate = parser.parse(publishAt);
			} catch (Exception e) {
				// do nothing
			}
			return publishDate;
		}else {
			return null;
		}
	}
	
	
	
}
