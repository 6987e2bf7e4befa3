/*
 * Holds two private constants: a persistence file name and a key for a last-visited page name.
 */
package com.evtetec.datg.android.abc.common.repository;

public final class SessionRepositoryKylnKt {

  private static final String PERSISTENCE_FILE_NAME = "android_starlord_last_page_visited_file";
  private static final String PERSISTENCE_KEY_PAGE_NAME = "last_visited_page_name";

}
