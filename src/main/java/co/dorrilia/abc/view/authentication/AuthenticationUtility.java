package co.dorrilia.abc.view.authentication;

import android.app.Activity;
import android.content.Intent;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import co.dorrilia.abc.service.entitlement.EntitlementService;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;

import com.go.freeform.ui.authentication.FFMvpdAuthActivity;

import java.util.Comparator;
import java.util.Locale;

@Deprecated
public class AuthenticationUtility {
    /**
     * Compares objects by lowercased toString under Locale.US, so the order ignores case and the
     * device locale. Null elements throw.
     */
    public static final Comparator<Object> MvpdComparator = new Comparator<Object>() {
        @Override
        public int compare(Object object1, Object object2) {
            return object1.toString().toLowerCase(Locale.US).compareTo(
                    object2.toString().toLowerCase(Locale.US));
        }
    };


    /**
     * Returns a listener that, when notified, launches the activity for the
     * user to sign into their MVPD account.
     */
    public static EventListener signIn(final Activity activity) {
        return createAuthenticationListener(activity);
    }

    /**
     * Attaches the activity to the passed in params and returns a listener
     * that, when notified, launches the MVPD sign-in activity.
     */
    public static EventListener loadEpisode(ABCBaseActivity activity, EntitlementParams item, EntitlementService.AuthorizationListener andThen) {
        EventListener andThenPlay = createAuthenticationListener(activity);
        // The params carry the activity before the listener is handed back.
        item.setActivity(activity);
        return andThenPlay;
    }

    private static EventListener createAuthenticationListener(final Activity activity) {
        // The event argument is ignored. Each notification starts a new picker activity.
        return new EventListener() {
            @Override
            public void notifyEvent(Event event) {
                Intent intent = new Intent(activity, FFMvpdAuthActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                ABCFamilyLog.d("AMPLITUDE", "Starting MVPD Picker");
            }
        };
    }

}
