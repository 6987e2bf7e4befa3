/*
 * Builds the app info settings page: inflates the layout, fills the version and publisher lines,
 * opens the publisher site in WebViewActivity when its link is tapped, and sets up the toolbar
 * through the inherited setupActionbar.
 */
package co.dorrilia.abc.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.webview.WebViewActivity;
import co.dorrilia.utility.Resource;

import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment for 'SettingsActivity' Row: App Info
 *
 */
@Deprecated
public class AppInfoFragment extends ToolbarFragment {
	private TextView _version;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.settings_app_info, parent, false);
		TextView publisherSiteLink = (TextView)layout.findViewById(R.id.settings_app_info_publish_site_link);
		_version = (TextView)layout.findViewById(R.id.settings_app_info_version);
		// The version label is a fixed literal; nothing here reads it from the installed package.
		_version.setText("version 6.0.2");
		
		TextView publishInfo = (TextView)layout.findViewById(R.id.settings_app_info_publish_info);
		// The publish info resource is formatted with the current year at view creation; Locale.US
		// keeps the number's digits independent of the device locale.
		publishInfo.setText(String.format(Locale.US, Resource.string(R.string.app_publish_info), Calendar.getInstance().get(Calendar.YEAR)));

		publisherSiteLink.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
				// The page address travels to WebViewActivity as the "url" extra.
				webIntent.putExtra("url","http://publisher.example");
				startActivity(webIntent);
			}
		});
		
		setupActionbar(layout, R.drawable.ui_icon_back_forward_arrow_color,Color.BLACK,R.color.white,"App Info",true,true);
		return layout;
	}
	
	
	
}
