/*
 * Builds view holders for a ViewHolderArrayAdapter. createViewHolder looks up the name TextView in
 * the row view once, and setData writes the item's name into it on each bind. Only the name is
 * bound; the item's icon and listeners are left unused.
 */
package co.dorrilia.abc.settings.preference;

import android.view.View;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

public class PreferenceListItemViewHolderFactory implements ViewHolderArrayAdapter.ViewHolderFactory<PreferenceListItem>
{
    @Override
    public ViewHolderArrayAdapter.ViewHolder<PreferenceListItem> createViewHolder(ViewHolderArrayAdapter adapter, View itemsView, int position) {
        PreferenceListViewHolder holder = new PreferenceListViewHolder();
        holder.name = (TextView) itemsView.findViewById(R.id.preferences_list_row_name);
        return holder;
    }

    private static class PreferenceListViewHolder implements ViewHolderArrayAdapter.ViewHolder<PreferenceListItem>
    {
        TextView name;

        @Override
        public void setData(PreferenceListItem item, int position) {
            name.setText(item.getName());
        }
    }
}
