package com.evtetec.datg.android.abc.home;

public final class HomePresenterKt {
    /**
     * This module name is for analytics tracking of the marker module for stories
     */
    private static final String MODULEMARKER_STORIES_NAME = "external_story_feed";

    /**
     * This module name is for analytics tracking of the my list Unpopulated item
     */
    private static final String MY_LIST_UNPOPULATED_NAME = "my_list_empty_cta";

    /**
     * Tag naming the home presenter in log output.
     */
    private static final String TAG = "HomePresenter";
}
