/*
 * Binds a list of MenuItem entries into rows showing an icon and a title, and attaches each item's
 * own click listener to its whole row. Every icon is tinted white, and each title is handed to
 * AccessibilityManager as a default menu item.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.data.models.MenuItem;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    /**
     * Replaced wholesale by setList; it must be non-null because getItemCount reads its size
     * directly.
     */
    private List<MenuItem> _list;
    private Context _context;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            titleTextView = itemView.findViewById(R.id.iv_title);
        }
    }

    public MenuItemAdapter(List<MenuItem> list, Context context) {
        _list = list;
        _context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_menu_item, parent, false);
        return new MenuItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuItemAdapter.ViewHolder holder, int position) {

        MenuItem menuItem = _list.get(position);

        // A null entry leaves the row unbound, so a recycled holder keeps the previous item's
        // title, icon and click listener.
        if (menuItem == null) {
            return;
        }
        holder.titleTextView.setText(menuItem.title);

        holder.icon.setImageResource(menuItem.icon);
        // The filter tints every icon white, whatever colours its drawable has.
        holder.icon.setColorFilter(Color.WHITE);

        // The click listener is always set, so a recycled row whose item has no listener drops
        // any listener it already had.
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(menuItem.listener);
        }

        AccessibilityManager
                .Companion
                .handleMenuItem(
                        holder.titleTextView,
                        menuItem.title,
                        AccessibilityType.DEFAULT_MENU_ITEM
                );
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * Swaps the list without notifying the RecyclerView; callers must call a notify method
     * afterwards for the rows to refresh.
     */
    public void setList(List<MenuItem> list) {
        _list = list;
    }

}
