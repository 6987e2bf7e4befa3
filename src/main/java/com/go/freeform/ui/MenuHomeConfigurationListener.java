/*
 * Finishes the configuration reload started by the menu's connect-provider tap, putting the
 * connect text back in place of the spinner and then retrying sign-in or reporting the failure.
 */
package com.go.freeform.ui;

import android.view.View;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;

import com.go.freeform.ui.authentication.MvpdAuthUtility;

class MenuHomeConfigurationListener implements MvpdAuthUtility.ConfigurationListener {
    final MenuHome menuHome;

    MenuHomeConfigurationListener(MenuHome menuHome) {
        this.menuHome = menuHome;
    }

    @Override
    public void configurationSuccessful() {
        // On success it retries sign-in only if still unauthenticated; otherwise the button is
        // left as it was.
        if (!MvpdAuthUtility.isAuthenticated()) {
            if (menuHome.activity == null) {
                return;
            }

            menuHome.connectTvProviderText.setVisibility(View.VISIBLE);
            menuHome.connectTvProviderProgressBar.setVisibility(View.GONE);
            MvpdAuthUtility.signIn(menuHome.activity);
        }
    }

    @Override
    public void configurationFailure() {
        menuHome.connectTvProviderText.setVisibility(View.VISIBLE);
        menuHome.connectTvProviderProgressBar.setVisibility(View.GONE);
        // The toast goes through runOnUiThread so it shows on the main thread whichever thread
        // delivers the failure.
        if (menuHome.activity != null)
            menuHome.activity.runOnUiThread(() -> android.widget.Toast.makeText(menuHome.activity, Resource.string(R.string.generic_network_error_message), android.widget.Toast.LENGTH_LONG).show());
    }
}
