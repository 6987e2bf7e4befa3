/*
 * Supplies a MenuListEntry view holder for each row of the menu list adapter, whatever the row's
 * position.
 */
package co.dorrilia.abc.view.home.menu;

import android.view.View;

import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

public class MenuViewHolderFactory implements ViewHolderArrayAdapter.ViewHolderFactory<Object>
{
	@Override
	public ViewHolderArrayAdapter.ViewHolder<Object> createViewHolder(ViewHolderArrayAdapter<Object> adapter, View view, int position)
	{
		return new MenuListEntry(view);
	}
}
