/*
 * Three int codes, 0 through 2, held as static constants rather than an enum.
 */
package co.dorrilia.abc.analytics.tracking;

public class AnalyticType {
    public static final int  TEALIUM_TRACK = 0;
    public static final int NIELSEN = 1;
    public static final int COMSCORE = 2;
}
