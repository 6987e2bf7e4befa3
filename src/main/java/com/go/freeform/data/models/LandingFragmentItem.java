package com.go.freeform.data.models;

import androidx.fragment.app.Fragment;

/**
 * One page of a landing screen's pager: the page's fragment and its tab title.
 */
public class LandingFragmentItem {
    public Fragment fragment;
    public String title;

    public LandingFragmentItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }
}
