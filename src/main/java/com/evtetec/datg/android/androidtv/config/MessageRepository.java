package com.evtetec.datg.android.androidtv.config;

import o8.EnvironmentDebugSettings;

public interface MessageRepository {

    /**
     * Takes the same key type as getMessage but returns EnvironmentDebugSettings, not message
     * text.
     */
    EnvironmentDebugSettings init(String messageKey);

    String getMessage(String messageKey);

}
