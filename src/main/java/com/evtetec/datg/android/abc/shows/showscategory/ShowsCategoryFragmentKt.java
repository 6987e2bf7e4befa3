/*
 * Holds four private String constants, "channel", "module_position", "parent_layout" and
 * "video_start_source", visible only inside this class.
 */
package com.evtetec.datg.android.abc.shows.showscategory;

public final class ShowsCategoryFragmentKt {
    private static final String ARG_CHANNEL_RESOURCE = "channel";
    private static final String ARG_MODULE_POSITION = "module_position";
    private static final String ARG_PARENT_LAYOUT = "parent_layout";
    private static final String ARG_VIDEO_START_SOURCE = "video_start_source";
}
