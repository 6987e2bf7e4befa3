/*
 * Declares a Dagger scope annotation; RUNTIME retention keeps it readable by reflection.
 */
package com.evtetec.datg.android.abc.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
