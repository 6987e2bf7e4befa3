/*
 * A plain data holder for one EndSlateMoreOfListAdapter row; callers set its public fields
 * directly, and countdownMax defaults to 30 for the first row's countdown.
 */
package co.dorrilia.abc.view.video.endslate;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFVisualAsset;

@Deprecated
public class MoreOfWrapper {

    public String title;
    public String rating;
    public String number;
    public String accessLevel;
    public FFVisualAsset asset;
    public String api_endpoint;
    public String videoId;
    public int percentComplete;
    public boolean finished;
    public int countdownMax = 30;
    public boolean isMovie;
    public FFContent content;
}
