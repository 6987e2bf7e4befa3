package co.dorrilia.abc.data.feed.items.season;

import java.util.Comparator;
import java.util.List;

public class Season extends Guide {
	
	private List<Episode> episodeList;
	private String season;
	private String seasonIndicator;
	
	public List<Episode> getEpisodeList() {
		return episodeList;
	}

	public String getSeasonNumber() {	return season;	}
	
	public String getSeasonIndicator() { return seasonIndicator; }

	/**
	 *
	 * This method is responsible for comparing two season guide objects by season number and returning
	 * them descending
	 *
	 */
	public static Comparator<Season> getComparatorByDesc() {
		return new Comparator<Season>(){
	        public int compare(Season s1, Season s2) {
	        	// Season strings must be numeric, or NumberFormatException is thrown. Seasons 2,
	        	// 5, 1 sort as 5, 2, 1.
	        	int season1 = Integer.parseInt(s1.getSeasonNumber());
	        	int season2 = Integer.parseInt(s2.getSeasonNumber());
	            return season2 - season1;
	        }
	    };
	}
}
