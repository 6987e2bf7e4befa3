/*
 * Fetches video info for an episode title, request type and minute count, and hands the cshow
 * value from the response's ad target to the listener. The request is queued on the application's
 * request manager, and the listener is called later from the response callback.
 */
package co.dorrilia.abc.view.video;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.videos.json.VideoInfoResponse;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.requests.VideoInfoRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;

@Deprecated
public class FreewheelSiteSectionHelper {

    public interface CShowListener { void ready(String siteSection); }

    public static void createFwIdRequest(final String fullEpisodeTitle, final String reqType, final int minutes, ABCBaseActivity activity, final CShowListener listener) {

        final VideoInfoRequest request;

        request = new VideoInfoRequest(fullEpisodeTitle, reqType, minutes, new SimpleErrorResponseListener<VideoInfoResponse>(activity, VideoInfoResponse.class, false) {
            @Override
            public void process(VideoInfoResponse response) {
                // The listener is called only when there is a response, a non-null listener, and
                // non-null videos and video objects; on error it is never called.
                if (response != null) {
                    if (listener != null && response.getVideos() != null && response.getVideos().getVideo() != null) {
                        listener.ready(response.getVideos().getVideo().getAdtarget().getFreewheel().getCshow());
                    }
                }
            }

            @Override
            public void onError(BaseRequest req, Integer reason) {
            }
        });

        ABCFamily.get().getRequestManager().add(request);
    }


}
