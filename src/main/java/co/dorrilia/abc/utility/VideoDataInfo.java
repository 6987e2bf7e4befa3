/*
 * Holds playback progress for one video. VideoDataManager serializes instances to JSON with Gson,
 * so the field names form the stored format.
 */
package co.dorrilia.abc.utility;

import java.util.Calendar;

public class VideoDataInfo {

    public String videoId;
    public int videoDuration;
    public int videoPosition;
    public boolean videoFinished;
    public long lastPlay;
    public String showName;

    public VideoDataInfo(String videoId) {
        super();

        this.videoId = videoId;
        this.videoDuration = 0;
        this.videoPosition = 0;
        this.videoFinished = false;
        // lastPlay records the construction time in epoch milliseconds.
        this.lastPlay = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public String toString() {
        return "Video ID:" + videoId + " DURATION: " + videoDuration + " POSITION: " + videoPosition + " DONE: " + videoFinished;
    }


    /**
     * Returns the remaining time, never negative: a position past the duration gives 0.
     */
    public int getTimeLeft() {
        if ((videoDuration - videoPosition) > 0) {
            return videoDuration - videoPosition;
        } else {
            return 0;
        }
    }

    public int getProgress() {
        // The 100L makes the product a long, so large positions don't overflow int before the
        // division. A zero or negative duration gives 0.
        if (videoDuration > 0) {
            // The percentage watched: position 30 of duration 60 gives 50.
            return (int) (videoPosition * 100L / videoDuration);
        } else {
            return 0;
        }
    }
}
