/*
 * Deprecated empty placeholder that is still passed to beacon constructors, which do not store it.
 */
package co.dorrilia.abc.analytics;

@Deprecated
public class TealiumTrackHelper {

    @Deprecated
    public TealiumTrackHelper() {
    }

}
