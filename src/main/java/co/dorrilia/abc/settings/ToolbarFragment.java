/*
 * Base fragment for modal screens with a shared action bar. setupActionbar wires the bar's close
 * button, icon and title from the inflated layout, and a click on that button queues a telemetry
 * event and asks the host activity to close the modal. The host activity is captured as the close
 * listener in onAttach, so it must implement OnModalCloseListener. setupActionbar has to run
 * before setActionBarVisibility, which uses the container it stores, and onStart and onStop
 * forward lifecycle events to the application state monitor.
 */
package co.dorrilia.abc.settings;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Resource;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ToolbarFragment extends Fragment {
    private RelativeLayout _abContainer;
    private ImageView _abCloseButton;
    private TextView _abTitle;
    protected OnModalCloseListener _closeListener;
    private String title;
    /**
     * False unless setIsSettingsFragment is called; it selects the page names that closeButton
     * reports.
     */
    private boolean isSettingsFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _closeListener = (OnModalCloseListener) activity;
    }

    /**
     * isLeft picks the left trigger and leaves visibility as laid out; otherwise the settings
     * close trigger is shown and the left one hidden.
     */
    protected void setupActionbar(ViewGroup view, int imageId, int actionbarColor, int closeImageColor, String title, boolean showTitle, boolean isLeft) {
        _abContainer = (RelativeLayout) view.findViewById(R.id.general_actionbar_container);

        if (isLeft) {
            _abCloseButton = (ImageView) _abContainer.findViewById(R.id.left_bar_trigger);
        } else {
            _abCloseButton = (ImageView) _abContainer.findViewById(R.id.settings_close_bar_trigger);
            _abCloseButton.setVisibility(View.VISIBLE);
            _abContainer.findViewById(R.id.left_bar_trigger).setVisibility(View.GONE);
        }
        _abCloseButton.setImageResource(imageId);
        _abCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton();
            }
        });


        _abCloseButton.setColorFilter(Resource.integer(closeImageColor));

        _abTitle = (TextView) _abContainer.findViewById(R.id.show_page_feed_modal_title);
        this.title = title;
        _abTitle.setText(this.title);

    }

    protected void closeButton() {
        // Without setIsSettingsFragment(true), the telemetry page is the action bar title and the
        // listener is told the close came from Schedule.
        TelemetryManager.getInstance().addToQueue(new EventPage("click", (isSettingsFragment) ? "Settings" : title).setClick("button", "close"));
        try{
            _closeListener.onCloseModal((isSettingsFragment) ? "Settings" : "Schedule");
        } catch (ClassCastException e) {
          ABCFamilyLog.e("ToolbarFragment","Please ensure Activity implements the OnModalCloseListener",e);
        }
    }

    protected void setActionBarVisibility(int visibility) {
        _abContainer.setVisibility(visibility);
    }

    public void setIsSettingsFragment(boolean isSettingsFragment){
        this.isSettingsFragment = isSettingsFragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
