/*
 * Declares a Completable init and a String lookup, both taking a message key.
 */
package com.evtetec.datg.android.androidtv.config;

import io.reactivex.Completable;

public interface MessageRepository {

    Completable init(String messageKey);

    String getMessage(String messageKey);

}
