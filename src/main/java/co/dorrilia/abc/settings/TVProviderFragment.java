/*
 * Shows the signed-in TV provider status on a settings screen. It inflates the layout and sets up
 * a back-arrow action bar titled TV Provider. It then picks one of two status message pairs
 * depending on the provider auth mode and loads the distributor's colour logo when one is
 * available.
 */
package co.dorrilia.abc.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.widgets.ClearableImageView;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.Locale;

public class TVProviderFragment extends ToolbarFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.settings_tv_provider, container, false);
        TextView textView = (TextView) layout.findViewById(R.id.settings_tv_provider_status);

        ClearableImageView image = (ClearableImageView) layout.findViewById(R.id.provider_logo);
        // With isLeft true the left trigger becomes the close button, which closes through
        // ToolbarFragment.closeButton.
        setupActionbar(layout, R.drawable.ui_icon_back_forward_arrow_color, Color.BLACK, R.color.white, "TV Provider", true, true);

        String defaultText = "";
        String newText = "";
        // In either mode the provider name is formatted into the message with Locale.US, and a
        // null or empty name falls back to that mode's default text.
        if(MvpdAuthUtility.isHba_status()) {
            defaultText = getString(R.string.hba_status_auth_default);
            String name = MvpdAuthUtility.getProviderName();
             newText = (name != null && !name.equalsIgnoreCase("")) ? String.format(Locale.US, getString(R.string.hba_status_auth), name) : defaultText;
        }else{
            defaultText = getString(R.string.tv_provider_status_default);
            String name = MvpdAuthUtility.getProviderName();
            newText = (name != null && !name.equalsIgnoreCase("")) ? String.format(Locale.US, getString(R.string.tv_provider_status), name) : defaultText;
        }
        textView.setText(newText);
        Distributor distributor = MvpdAuthUtility.getCurrentDistributor();
        // With no current distributor the logo view is left as inflated.
        if(distributor != null){
            image.setImageUrl(MvpdAuthUtility.getColorProviderLogo(distributor));
        }

        return layout;
    }
}
