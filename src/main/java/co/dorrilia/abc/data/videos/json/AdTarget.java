package co.dorrilia.abc.data.videos.json;

/**
 * <pre>
 * Target info for 'ad targeting'
 * </pre>
 */
public class AdTarget {
    /**
     * Either element is null when it is absent from the response.
     */
    private Abcdvas abcdvas;
    private Freewheel freewheel;

    /**
     * <pre>
     *  Target info - abcdevas
     * </pre>
     */
    public Abcdvas getAbcdvas() {
        return abcdvas;
    }

    /**
     * <pre>
     * Target info - freewheel
     * </pre>
     */
    public Freewheel getFreewheel() {
        return freewheel;
    }
}
