/*
 * Shows the signed-in provider as a logo image, or as its name when no white logo is available,
 * and hides both when no one is signed in. updateLogo runs at construction and again on the main
 * thread after each AuthenticationChangedEvent, and destroy must be called to remove that
 * listener. Tapping the logo or name logs a click event and opens the provider's link in a viewing
 * app, if the link is an http or https address.
 */
package co.dorrilia.abc.view.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.ViewController;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;
import co.dorrilia.widgets.ClearableImageView;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFUtil;

public class MvpdLogoViewController extends ViewController {

    private ClearableImageView _logo;
    private TextView _name;
    private String _link;
    /**
     * Picks the page name in click telemetry: "Home" when true, "Menu" otherwise.
     */
    public boolean atHome;

    /**
     * Both views get the same alpha. _logoClickListener and _onAuthenticationChanged are field
     * initializers, so they are already set when updateLogo and addEventListener run here.
     */
    public MvpdLogoViewController(View view, float alpha) {
        super(view);
        _logo = (ClearableImageView)  findViewById(R.id.bottom_menu_provider_logo);
        _logo.setAlpha(alpha);

        _name = (TextView) findViewById(R.id.bottom_menu_provider_name);
        _name.setAlpha(alpha);

        updateLogo();
        ABCFamily.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);

    }

    public void destroy() {
        ABCFamily.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);
    }

    private void updateLogo() {
        boolean isAuthenticated = MvpdAuthUtility.isAuthenticated();
        Distributor distributor = MvpdAuthUtility.getCurrentDistributor();
        if (isAuthenticated && distributor != null) {
            setLogoListener(distributor);
            // An empty white-logo URL means there is no logo, so the name is shown instead.
            if (!(FFUtil.getWhiteProviderLogo(distributor).equalsIgnoreCase(""))) {
                _logo.setImageUrl(FFUtil.getWhiteProviderLogo(distributor));
                _logo.setVisibility(View.VISIBLE);
                _name.setVisibility(View.GONE);

                // Tablets use a wider logo.
                int finalWidth = 0;

                if(Display.isTablet())
                    finalWidth = (int) Resource.dimension(R.dimen.homepage_mvpd_tablet_width);
                else
                    finalWidth = (int) Resource.dimension(R.dimen.homepage_mvpd_width);

                // The logo and the root view get the same 4:1 size; for a width dimension of 200
                // the height is round(200 * 0.25) = 50.
                ViewGroup.LayoutParams lp = _logo.getLayoutParams();
                lp.width = finalWidth;
                lp.height = Math.round(finalWidth*.25f);
                _logo.setLayoutParams(lp);
                lp = getView().getLayoutParams();
                lp.width = finalWidth;
                lp.height = Math.round(finalWidth*.25f);
                getView().setLayoutParams(lp);
            } else {

                // If the name is also null, the name view keeps its previous text and visibility.
                if (distributor.getName() != null) {
                    _name.setText(distributor.getName());
                    _name.setVisibility(View.VISIBLE);
                }

                _logo.setVisibility(View.GONE);
            }
        } else {
            _logo.setVisibility(View.GONE);
            _name.setVisibility(View.GONE);
        }
    }

    private void setLogoListener(Distributor distributor) {
        if (distributor == null) {
            return;
        }

        // With no link, the previous _link and click listeners stay in place.
        if (distributor.getLink() != null) {
            _link = distributor.getLink().getValue();
            _logo.setOnClickListener(_logoClickListener);
            _name.setOnClickListener(_logoClickListener);
        }
    }

    private View.OnClickListener _logoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Null, empty and non-"http" links are ignored; "https" passes because it starts with
            // "http".
            if (_link == null || _link.isEmpty() ||!_link.startsWith("http")) {
                return;
            }

            TelemetryManager.getInstance().addToQueue(new EventPage("click", atHome ? "Home" : "Menu")
                    .setClick("button", "provider logo"));
            Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(_link));
            getContext().startActivity(urlIntent);
        }
    };
    private final EventListener _onAuthenticationChanged = new EventListener() {
        @Override
        public void notifyEvent(Event event) {
            // The event may arrive on another thread, so the view update is posted to the main
            // looper, where views may be changed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateLogo();
                }
            });
        }
    };
}
