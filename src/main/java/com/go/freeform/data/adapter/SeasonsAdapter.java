package com.go.freeform.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.dorrilia.abc.R;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSeason;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter used for the Seasons Spinner - Show Details
 */
public class SeasonsAdapter extends ArrayAdapter<FFStormIdeaSeason> {

    /**
     * This constant and the next are not read anywhere in this adapter.
     */
    private static final int VIEW_TYPE_INVALID = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    // Associated context
   private Context _context;
   /**
    * Set by getDropDownView and cleared by selectedItemAtPosition. It decides whether rows are
    * drawn in the open drop-down style (check mark, labels) or the closed header style (expand
    * arrow).
    */
   private boolean isExpanded;

   // List to hold Seasons
   private ArrayList<FFStormIdeaSeason> _list;
    private int selectedSeasonIndex;

    /**
   * Public constructor
   *
   * @param context is the Context for the Adapter.
   * @param resource is the layout to use when instantiating subviews.
   * @param list is the list of season objects
   * @param currentSeasonIndex is the index of the selected season
   */
    public SeasonsAdapter(Context context, int resource, ArrayList<FFStormIdeaSeason> list, int currentSeasonIndex) {
        // ArrayAdapter keeps its own reference to the same list, but getCount and getItem read
        // _list, so a list given to setList takes effect.
        super(context, resource, list);
        _list = list;
        _context = context;
        selectedSeasonIndex = currentSeasonIndex;
   }

    /**
     * Method that will set the list data to the latest data and what the current seasonIndex is.
     * @param list the seasons to show
     * @param currentSeasonIndex the index of the selected season
     */
   public void setList(ArrayList<FFStormIdeaSeason> list, int currentSeasonIndex){
       // No notifyDataSetChanged here. The spinner redraws with the new data only when the caller
       // asks.
       _list =list;
       selectedSeasonIndex = currentSeasonIndex;
   }

    /**
     * Call this when a season is picked. The next getView then draws the closed header for that
     * index.
     */
    public void selectedItemAtPosition(int position){
        isExpanded = false;
        selectedSeasonIndex = position;
    }

   /*-- Adapter Overrides --*/

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The flag is set before building the row. From now on every row, including the closed
        // view, uses the drop-down style until selectedItemAtPosition resets it.
        isExpanded = true;
        return getCustomView(position, convertView, parent);
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
       return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return _list != null ? _list.size() : 0;
    }

    @Override
    public FFStormIdeaSeason getItem(int position) {
        return _list.get(position);
    }

    /**
     * Generate an instance of the custom defined view layout.
     *
     * @param position is position in list for which a view is needed.
     * @param convertView is the reusable View object.
     * @param parent is the parent ViewGroup.
     * @return composed View object.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent){

        // There is no inflater without a context, so the caller gets null instead of a row.
        if (_context == null)
            return null;


        // get custom view
        LayoutInflater socialFeedInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated on every call. Visibility that is set
        // in only one branch (seasonLabel) therefore starts from the layout default, not from a
        // recycled row.
        convertView = socialFeedInflater.inflate(R.layout.cell_landing_season_row, parent, false);
        SeasonHeaderViewHolder itemViewHolder = new SeasonHeaderViewHolder(convertView, position);

        // A position past the end gives a null season. The number text then stays as the layout
        // defines it.
        FFStormIdeaSeason season = _list != null && _list.size() > position ? _list.get(position) : null;

       // For season.number 3 this shows "Season 3". Locale.US keeps the digits ASCII on every
       // device locale.
       if (season != null)
           itemViewHolder.seasonNumber.setText(String.format(Locale.US,"Season %1d", season.number));

        // With one season or none there is nothing to pick, so no arrow or check mark is shown.
        if (_list != null && _list.size() > 1) {

            if (isExpanded) {
                // In the open list the selected season gets a check mark, and its label is hidden.
                if (position == selectedSeasonIndex) {
                    itemViewHolder.seasonNumber.setTextColor(_context.getResources().getColor(R.color.primary_text_color));
                    itemViewHolder.expandIcon.setImageResource(R.drawable.icon_check);
                    itemViewHolder.expandIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.seasonLabel.setVisibility(View.GONE);
                } else {

                    itemViewHolder.seasonNumber.setTextColor(_context.getResources().getColor(R.color.light_grey_text));
                    itemViewHolder.expandIcon.setVisibility(View.GONE);
                    // Other seasons show their label only when it is non-empty.
                    if (season != null && season.getLabel() != null && !season.getLabel().isEmpty()) {
                        itemViewHolder.seasonLabel.setVisibility(View.VISIBLE);
                        itemViewHolder.seasonLabel.setText(season.getLabel());
                    }
                }
            } else {
                itemViewHolder.seasonNumber.setTextColor(_context.getResources().getColor(R.color.primary_text_color));
                itemViewHolder.expandIcon.setVisibility(View.VISIBLE);
                itemViewHolder.expandIcon.setImageResource(R.drawable.ic_expand_more);
            }
        } else {
            itemViewHolder.seasonNumber.setTextColor(_context.getResources().getColor(R.color.primary_text_color));
            // INVISIBLE keeps the icon's space, so the text stays where it sits in the
            // multi-season layout.
            itemViewHolder.expandIcon.setVisibility(View.INVISIBLE);

        }

        // return composed cell view
        return convertView;
    }

    /**
     * Built fresh for every row and never stored as the view's tag.
     */
    private class SeasonHeaderViewHolder {
        public View layout;
        public TextView seasonNumber;
        public ImageView expandIcon;
        public TextView seasonLabel;

        public SeasonHeaderViewHolder(View view, int tag) {
            layout = view.findViewById(R.id.cell_landing_season_layout);
            seasonNumber = (TextView) view.findViewById(R.id.cell_season_number);
            expandIcon = (ImageView) view.findViewById(R.id.cell_season_expand);
            seasonLabel = (TextView) view.findViewById(R.id.cell_season_new_label);
            // The row layout is tagged with its adapter position.
            layout.setTag(tag);
        }
    }
}
