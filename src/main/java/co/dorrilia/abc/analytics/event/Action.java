/*
 * Integer action codes for analytics events; ON_LOAD is 100 and the rest run 101 to 117 without
 * gaps, so none collide with Event's type codes 1 to 8. NielsenMonitor and ComscoreMonitor switch
 * on these values.
 */
package co.dorrilia.abc.analytics.event;

public class Action
{
    public static final int ON_LOAD = 0x64;

    public static final int PLAY = 0x65;
    public static final int PAUSE = 0x66;
    public static final int RESUME = 0x67;
    public static final int START = 0x68;
    public static final int STOP = 0x69;
    public static final int END = 0x6A;
    public static final int BUFFERING_START = 0x6B;
    public static final int BUFFERING_END = 0x6C;
    public static final int ERROR = 0x6D;
    public static final int PROGRESS = 0x6E;
    public static final int SEGMENT_START = 0x6F;
    public static final int SEGMENT_END = 0x70;
    public static final int LOGIN = 0x71;
    public static final int LOGOUT = 0x72;
    public static final int CLICK = 0x73;
    public static final int VIEW = 0x74;
    public static final int CAST = 0x75;
}
