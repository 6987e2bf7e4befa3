/*
 * Backs a filterable list of distributors that shows each one's name in a row and lets the list
 * jump to the first entry for a letter. The constructor sets prefix filtering and builds a
 * 256-entry table from character code to row index, which getIndexOf reads. updateLetterPositions
 * needs rerunning whenever the items change.
 */
package com.go.freeform.ui.authentication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.widgets.FilterableArrayAdapter;

import com.evtetec.datg.nebula.presentation.model.Distributor;

import java.util.List;

public class MvpdListArrayAdapter extends FilterableArrayAdapter<Distributor> {

    private int _resource;
    private int[] _letterPositions;

    public MvpdListArrayAdapter( Context context,
                                 int resource,
                                 List<Distributor> mvpds ) {
        super(context, resource, mvpds);

        // Use IsPrefixFilter to filter
        setFilterLogic(new IsPrefixFilter<Distributor>());

        _resource = resource;

        _letterPositions = new int[256];
        updateLetterPositions();
    }

    /**
     * For items in name order, each code c gets the index of the first item whose lower-cased
     * first letter is at least c; codes past the last item's letter get the last index. Example:
     * Cox and Dish, with letters 99 and 100, map codes 0–99 to 0 and codes 100–255 to 1. With no
     * items every entry becomes -1.
     */
    public void updateLetterPositions() {
        int currentLetter = 0;
        int count = getCount();

        for (int i = 0; i < count; i++) {

            Distributor mvpd = getItem(i);
            String mvpdNameLc = mvpd.getName().toLowerCase();
            char mvpdFirstLetter = mvpdNameLc.charAt(0);
            while(currentLetter <= mvpdFirstLetter) {
                _letterPositions[currentLetter] = i;
                currentLetter++;
            }
        }
        while(currentLetter < 256) {
            _letterPositions[currentLetter] = count - 1;
            currentLetter++;
        }
    }

    /**
     * letter must be below 256, the size of the table.
     */
    public int getIndexOf(char letter) {
        return _letterPositions[letter];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Distributor distributor = getItem(position);

        LinearLayout mvpdListRowView;
        // Reused rows are taken to be the LinearLayout built here; new rows wrap the inflated
        // resource in one.
        if (convertView == null) {
            mvpdListRowView = new LinearLayout(getContext());
            LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            li.inflate(_resource, mvpdListRowView, true);
        } else {
            mvpdListRowView = (LinearLayout)convertView;
        }

        // Set Values
        TextView distributorName = (TextView)mvpdListRowView.findViewById(R.id.mvpd_name);
        distributorName.setText(distributor.getName());

        return mvpdListRowView;
    }
}
