/*
 * Wraps the list of PartnerVideo entries inside a PartnerVideoResponse.
 */
package co.dorrilia.abc.data.partners;

import java.util.List;

public class Videos {
    private List<PartnerVideo> video;

    public List<PartnerVideo> getVideo() {
        return video;
    }
}
