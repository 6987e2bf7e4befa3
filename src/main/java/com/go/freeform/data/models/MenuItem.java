package com.go.freeform.data.models;

import android.view.View;

/**
 * One row of the side menu: its title, icon drawable and what a tap on it does.
 */
public class MenuItem {
    public String title;
    public int icon;
    public View.OnClickListener listener;

    public MenuItem(String title, int icon, View.OnClickListener listener) {
        this.title = title;
        this.icon = icon;
        this.listener = listener;
    }
}
