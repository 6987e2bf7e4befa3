/*
 * Defines a javax.inject scope annotation that is kept visible to reflection at runtime.
 */
package com.evtetec.datg.android.abc.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
