package com.evtetec.datg.android.androidtv.main;

import com.evtetec.datg.nebula.pluto.model.module.Menu;

/**
 * Keeps the navigation menu the server sent at startup, so the screens opened later can build
 * their navigation bar from it.
 */
public interface MenuRepository {

    /**
     * The last menu stored, or null when none was ever received.
     */
    Menu getMenu();

    void setMenu(Menu menu);
}
