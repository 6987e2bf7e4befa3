package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.media.MediaRouter;

/**
 * The older app's cast button (in its player controls and the expanded cast controller). The
 * controls may be inflated with a context that is not the screen's activity, so the screen hands
 * its activity in with setActivity; the route chooser (nothing cast yet) or the route controller
 * (casting) is then shown in that activity.
 */
public class FFMediaRouteButton extends MediaRouteButton {

    private static final String CHOOSER_FRAGMENT_TAG = "FFMediaRouteButton:chooser";
    private static final String CONTROLLER_FRAGMENT_TAG = "FFMediaRouteButton:controller";

    private Activity _activity;

    public FFMediaRouteButton(Context context) {
        super(context);
    }

    public FFMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The activity the chooser and controller dialogs are shown in. */
    public void setActivity(Activity activity) {
        _activity = activity;
    }

    @Override
    public boolean showDialog() {
        if (!(_activity instanceof FragmentActivity)) {
            // Without a screen given, the button finds its activity from its own context.
            return super.showDialog();
        }
        FragmentManager fm = ((FragmentActivity) _activity).getSupportFragmentManager();
        MediaRouter.RouteInfo route = MediaRouter.getInstance(getContext()).getSelectedRoute();
        if (route.isDefaultOrBluetooth() || !route.matchesSelector(getRouteSelector())) {
            if (fm.findFragmentByTag(CHOOSER_FRAGMENT_TAG) != null) {
                return false;
            }
            MediaRouteChooserDialogFragment chooser = getDialogFactory().onCreateChooserDialogFragment();
            chooser.setRouteSelector(getRouteSelector());
            chooser.show(fm, CHOOSER_FRAGMENT_TAG);
        } else {
            if (fm.findFragmentByTag(CONTROLLER_FRAGMENT_TAG) != null) {
                return false;
            }
            getDialogFactory().onCreateControllerDialogFragment().show(fm, CONTROLLER_FRAGMENT_TAG);
        }
        return true;
    }
}
