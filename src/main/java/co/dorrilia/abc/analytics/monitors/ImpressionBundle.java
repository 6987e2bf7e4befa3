package co.dorrilia.abc.analytics.monitors;

/**
 * Contains information about a specific playhead position along with duration of video (or advertisement).
 */
public class ImpressionBundle
{
    /**
     * The numeric playhead is kept only to build the string; no getter returns it.
     */
    private double _playheadTime = 0;
    private double _duration = 0;
    private String _playheadTimeString;


    /**
     * Create an ImpressionBundle using the duration of the current video and the playhead position.
     *
     * @param duration     the total duration of video
     * @param playheadTime the position in the video's playhead
     */
    public ImpressionBundle(double duration, double playheadTime)
    {
        // There is no range check, so zero or negative values are stored as given.
        _duration = duration;
        _playheadTime = playheadTime;
        // The string is fixed here by String.valueOf(double), so 30 becomes "30.0" and 12.5
        // becomes "12.5".
        _playheadTimeString = String.valueOf(_playheadTime);
    }

    /**
     * Get the duration of the current video (or advertisement)
     *
     * @return this ImpressionBundle's duration
     */
    public double getDuration()
    {
        return _duration;
    }

    /**
     * Gets ImpressionBundle's playhead position as a String.
     *
     * @return String containing the playhead position that this ImpressionBundle represents
     */
    public String getPlayheadTime()
    {
        return _playheadTimeString;
    }
}
