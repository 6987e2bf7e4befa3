/*
 * Holds one tracked action: three int identifiers fixed at construction, and a mutable
 * String-to-String map that callers fill with addData and read back through getCopy.
 */
package co.dorrilia.abc.analytics.tracking;

import java.util.HashMap;
import java.util.Map;

public class ActionInfo implements EventInfo {
    private final int _event;
    private final int _type;
    private final int _analyticsType;
    private final Map<String, String> _data;

    public ActionInfo(int event, int type, int analyticsType) {
        _event = event;
        _type = type;
        _analyticsType = analyticsType;
        _data = new HashMap<>();
    }

    public void addData(String key, int value) {
        // Numbers are stored as decimal text so the map stays String to String, e.g. addData("Item
        // Index", 3) stores "3".
        _data.put(key, String.valueOf(value));
    }
    public void addData(String key, String value) {
        _data.put(key, value);
    }

    public Map<String, String> getCopy() {
        return new HashMap<>(_data);
    }

    public String removeData(String key) {
        return _data.remove(key);
    }

    public int getEvent() {
        return _event;
    }

    public int getType() {
        return _type;
    }

    public int getAnalyticsType() {
        return _analyticsType;
    }
}
