// Stand-in for the Amplitude Android SDK (legacy com.amplitude.api; not served by any registry): only the members this app calls.
package com.amplitude.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A list of user property operations, applied in order by {@link AmplitudeClient#identify}. */
public class Identify {

    private static final int SET = 0;
    private static final int SET_ONCE = 1;
    private static final int UNSET = 2;
    private static final int ADD = 3;

    private final List<Object[]> operations = new ArrayList<>();

    public Identify set(String property, Object value) {
        operations.add(new Object[] {SET, property, value});
        return this;
    }

    public Identify setOnce(String property, Object value) {
        operations.add(new Object[] {SET_ONCE, property, value});
        return this;
    }

    public Identify unset(String property) {
        operations.add(new Object[] {UNSET, property, null});
        return this;
    }

    /** Adds a number to a numeric property (a missing one counts as 0). */
    public Identify add(String property, Number value) {
        operations.add(new Object[] {ADD, property, value});
        return this;
    }

    /** The operations so far, keyed by operation name ("$set", "$setOnce", "$unset", "$add"), each a property map. */
    public Map<String, Map<String, Object>> getUserPropertiesOperations() {
        String[] names = {"$set", "$setOnce", "$unset", "$add"};
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Object[] op : operations) {
            String name = names[(Integer) op[0]];
            Map<String, Object> props = result.get(name);
            if (props == null) {
                props = new LinkedHashMap<>();
                result.put(name, props);
            }
            props.put((String) op[1], op[2] == null ? "-" : op[2]);
        }
        return result;
    }

    void applyTo(Map<String, Object> properties) {
        for (Object[] op : operations) {
            String key = (String) op[1];
            if (key == null) continue;
            switch ((Integer) op[0]) {
                case SET: properties.put(key, op[2]); break;
                case SET_ONCE: if (!properties.containsKey(key)) properties.put(key, op[2]); break;
                case UNSET: properties.remove(key); break;
                default:
                    Object current = properties.get(key);
                    double base = current instanceof Number ? ((Number) current).doubleValue() : 0;
                    properties.put(key, base + ((Number) op[2]).doubleValue());
            }
        }
    }
}
