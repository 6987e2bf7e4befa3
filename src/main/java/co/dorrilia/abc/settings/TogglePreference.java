/*
 * A Preference that shows three text options for low, medium and high and keeps at most one
 * highlighted. Each bind finds the three views, attaches a shared click listener and highlights
 * the one whose text equals the persisted string. Selecting an option recolours all three, shows
 * the indicator next to the chosen one and persists that option's visible text as the value.
 */
package co.dorrilia.abc.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;

import java.util.ArrayList;
import java.util.List;

public class TogglePreference extends Preference {
	private List<TextView> _textItems;

	public TogglePreference(Context context) {
		super(context);
	}

	public TogglePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TogglePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	View.OnClickListener _listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView e = (TextView)v;

			togglePressedState(e);
		}
	};

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// The list is rebuilt on each bind so it refers to the views just bound; with the default
		// empty value no option matches and none is highlighted.
		_textItems = new ArrayList<TextView>();
		_textItems.add((TextView)view.findViewById(R.id.custom_preference_image_quality_low));
		_textItems.add((TextView)view.findViewById(R.id.custom_preference_image_quality_medium));
		_textItems.add((TextView)view.findViewById(R.id.custom_preference_image_quality_high));

		String value = getPersistedString("");

		for (TextView item : _textItems) {
			item.setOnClickListener(_listener);

			if (item.getText().toString().equals(value)) {
				togglePressedState(item);
			}
		}
	}

	private void togglePressedState(TextView sender) {
		for (TextView item : _textItems) {
			if (sender == item) {
				sender.setTextColor(getContext().getResources().getColor(R.color.primary_color));
				((LinearLayout)sender.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
				persistString(item.getText().toString());
			} else {
				item.setTextColor(getContext().getResources().getColor(R.color.light_grey_text));
				((LinearLayout)item.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
			}
		}
	}
}
