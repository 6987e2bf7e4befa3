/*
 * Callback for an action chosen on a schedule item; the action is one of these constants.
 */
package co.dorrilia.abc.view.live;

import com.go.freeform.models.api.watch.WatchScheduleVideo;

public interface OnScheduleItemActionListener {

    int WATCH_NOW = 1;
    int PROGRAM_PAGE = 2;
    int REMINDER = 3;
    int LIVE_TV = 4;
    int WATCH_SHOW = 5;

    void onScheduleItemAction(int action, WatchScheduleVideo item);
}
