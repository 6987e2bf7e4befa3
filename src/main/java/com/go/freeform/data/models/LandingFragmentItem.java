package com.go.freeform.data.models;

import androidx.fragment.app.Fragment;

/**
 * One page of a landing screen's pager: the page's fragment and its tab title.
 */
public class LandingFragmentItem {
    public Fragment fragment;
    public String title;
    /** Where the page's content is loaded from, for pages that load on demand; null otherwise. */
    public String url;

    public LandingFragmentItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public LandingFragmentItem(Fragment fragment, String title, String url) {
        this(fragment, title);
        this.url = url;
    }
}
