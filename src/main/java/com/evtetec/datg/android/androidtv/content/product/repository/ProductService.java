/*
 * Declares one call that emits the Screen for an id as an RxJava Single.
 */
package com.evtetec.datg.android.androidtv.content.product.repository;

import com.evtetec.dtci.product.models.Screen;

import io.reactivex.Single;

public interface ProductService {
    Single<Screen> getScreen(String id);
}
