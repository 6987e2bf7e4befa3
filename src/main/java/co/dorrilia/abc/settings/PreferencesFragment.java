/*
 * Stream quality settings page with two groups of low, medium and high rows, one for wifi and one
 * for cellular. Each group stores the tapped option's label text under its own key, and a visible
 * icon view marks the selected option. A switch stores whether the cellular group is shown.
 * onCreate must fetch the settings manager before onCreateView uses it, and onCreateView must
 * inflate _layout before the setup methods look up views in it.
 */
package co.dorrilia.abc.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for 'SettingsActivity' Row: Preferences
 *
 */
public class PreferencesFragment extends ToolbarFragment {
	
	public static String TAG = "PreferenceFragment";
	
	private SettingsPreferenceManager _prefManager;
	private LinearLayout _layout;
	private LinearLayout _streamQualityCell;
	/**
	 * Child of _streamQualityCell; its visibility follows the "stream_quality_cell_status" flag.
	 */
	private LinearLayout _streamQualityCellToggleContainer;
	private ToggleButton _switch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _prefManager = ABCFamily.get().getSettingsManager();
     }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		_layout = (LinearLayout)inflater.inflate(R.layout.preferences_main, parent, false);
		setupActionbar(_layout, R.drawable.ui_icon_back_forward_arrow_color,Color.BLACK,R.color.white,"Stream Quality",true,true);
		streamQualityCellSetup();
		
		setupToggleableRow(R.id.preferences_main_stream_quality_wifi, 
				"stream_quality_wifi");
		// The container the switch shows and hides doubles as the cellular options group, so its
		// rows disappear along with it.
		setupToggleableRow(R.id.preferences_main_stream_quality_cell_toggle_container, 
				"stream_quality_cell");
		
		// Visibility is set here for both cases because restoring the switch only calls setChecked
		// when the flag is true; when the flag is false, no listener call hides the container.
		if(_prefManager.getBooleanPersistedValue("stream_quality_cell_status")){
			_streamQualityCellToggleContainer.setVisibility(View.VISIBLE);
		} else {
			_streamQualityCellToggleContainer.setVisibility(View.GONE);
		}
		return _layout;
	}
	
	/**
	 * Binds the cellular toggle and restores its persisted checked state.
	 */
	private void streamQualityCellSetup(){
		_streamQualityCell = (LinearLayout)_layout.findViewById(R.id.preferences_main_stream_quality_cell);
		_streamQualityCellToggleContainer = (LinearLayout)_streamQualityCell.findViewById(R.id.preferences_main_stream_quality_cell_toggle_container);
		_switch = (ToggleButton)_layout.findViewById(R.id.preferences_main_stream_quality_cell_toggle);
		// The listener is attached before the stored state is restored, so setChecked(true) can
		// run it, which stores true again and shows the container.
		_switch.setOnCheckedChangeListener(_checkedChangeListener);
		if(_prefManager.getBooleanPersistedValue("stream_quality_cell_status"))
			_switch.setChecked(true);
	}
	
	/**
	 * Toggle event listener for 'Streaming Quality Cell'
	 */
	 CompoundButton.OnCheckedChangeListener _checkedChangeListener = 
			 new CompoundButton.OnCheckedChangeListener() {
				 @Override
				 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 if(isChecked){
						 _prefManager.persist("stream_quality_cell_status",true);
						 _streamQualityCellToggleContainer.setVisibility(View.VISIBLE);
					 } else {
						 _prefManager.persist("stream_quality_cell_status", false);
						 _streamQualityCellToggleContainer.setVisibility(View.GONE);
					 }
				 }
	};
	
	
	/**
	 * Handles stream quality preference selection for a group of rows
	 * @param id The group layout (low, medium and high rows)
	 * @param key The key corresponding to the preference and is used to persist
	 */
	public void setupToggleableRow(int id, final String key){
		final ViewGroup optionsContainer = (ViewGroup)_layout.findViewById(id);
		// Shared by the three click listeners of this group; each call builds its own list, so the
		// wifi and cellular groups never affect each other.
		final List<Pair<TextView,View>> list = new ArrayList<Pair<TextView,View>>();
		Pair<TextView,View> pair;
		//Low
		pair = new Pair<TextView,View>((TextView)optionsContainer
				.findViewById(R.id.custom_preference_image_quality_low),
				optionsContainer.findViewById(R.id.custom_preference_image_quality_low_icon));
		list.add(pair); 
		//Medium
		pair = new Pair<TextView,View>((TextView)optionsContainer
				.findViewById(R.id.custom_preference_image_quality_medium),
				optionsContainer.findViewById(R.id.custom_preference_image_quality_medium_icon));
		list.add(pair); 
		//High
		pair = new Pair<TextView,View>((TextView)optionsContainer
				.findViewById(R.id.custom_preference_image_quality_high),
				optionsContainer.findViewById(R.id.custom_preference_image_quality_high_icon));
		list.add(pair); 
		
		//Retrieves persisted value. 
		String persistedValue = _prefManager.getStringPersistedValue(key);

		for(final Pair<TextView,View> view :list){
			// The text is captured per row so each click listener knows which option it stands
			// for; the clickable view is the label's grandparent, so the label must sit two levels
			// inside the row.
			final String text = view.first.getText().toString();
			//Rehydrate state
			if(persistedValue != null && text.equals(persistedValue)){
				// Restoring only shows the matching icon; the others keep the visibility the
				// layout gives them.
				selectText(view.second);
			} 
			
			((View)view.first.getParent().getParent()).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					togglePressedState(list,text,key);
				} 
			});
		}
	}
	
	/**
	 * Handles preference selection of option and persists
	 * 
	 * @param list of options
	 * @param selectedOption
	 * @param key to persist selection
	 */
	private void togglePressedState(List<Pair<TextView,View>> list
			,String selectedOption,String key) {
		for(final Pair<TextView,View> view : list){
			// Walks every option: the one whose label matches is shown and its text is stored
			// under the key, and all others are hidden.
			if(view.first.getText().toString().equalsIgnoreCase(selectedOption)){
				selectText(view.second);
				_prefManager.persist(key,
						view.first.getText().toString());
			} else {
				unSelectText(view.second);
			}
		}
	}
	
	/**
	 * Toggles Visibility of View to visible.
	 * 
	 * @param view
	 */
	private void selectText(final View view){
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Toggles Visibility of View to gone.
	 * 
	 * @param view
	 */
	private void unSelectText(final View view){
		view.setVisibility(View.GONE);
	}
}
