/*
 * Base fragment that tells subclasses when the app's authentication state changes: it listens for
 * "AuthenticationChangedEvent" on the app-wide dispatcher from onResume until onDestroy, and hands
 * the event's flag to authenticationChanged through TimerUtility.post rather than during dispatch.
 * It also stores a New Relic trace and reports start and stop to ApplicationStateMonitor.
 */
package co.dorrilia.abc.service.entitlement;

import android.app.Fragment;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.service.events.AuthenticationChangedEvent;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
@Deprecated
public abstract class LoginLogoutFragmentListener extends Fragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void onResume() {
        super.onResume();
        ABCFamily.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ABCFamily.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);
    }

    private EventListener _onAuthenticationChanged = new EventListener() {
        @Override
        public void notifyEvent(Event e) {
            // The cast assumes every event under that name is an AuthenticationChangedEvent; it is
            // kept in a final local so the posted Runnable can read its flag later.
            final AuthenticationChangedEvent event = (AuthenticationChangedEvent) e;
            TimerUtility.post(new Runnable() {
                @Override
                public void run() {
                    authenticationChanged(event.authenticated);
                }
            });
        }
    };

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {}
    }

    /**
     * Implemented by subclasses; receives the event's authenticated flag, false after logOut.
     */
    protected abstract void authenticationChanged(boolean authenticated);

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
