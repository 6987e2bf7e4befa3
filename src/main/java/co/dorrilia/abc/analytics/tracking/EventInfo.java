/*
 * Contract that ActionInfo and PlaybackInfo both implement: a String-keyed data map plus three int
 * accessors.
 */
package co.dorrilia.abc.analytics.tracking;

import java.util.Map;

public interface EventInfo {

    void addData(String key, int value);

    void addData(String key, String value);

    Map<String, String> getCopy();

    String removeData(String key);

    int getEvent();

    int getType();

    int getAnalyticsType();
}
