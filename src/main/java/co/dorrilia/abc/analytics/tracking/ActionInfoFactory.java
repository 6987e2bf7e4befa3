/*
 * Static factory that passes its three ints unchanged to the ActionInfo constructor.
 */
package co.dorrilia.abc.analytics.tracking;

public class ActionInfoFactory {
    public static ActionInfo create(int event, int type, int analyticsType) {
        return new ActionInfo(event, type, analyticsType);
    }
}
