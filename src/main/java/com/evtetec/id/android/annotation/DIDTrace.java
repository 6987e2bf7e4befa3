package com.evtetec.id.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method whose entry is logged in debug builds of the SDK; it changes nothing at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DIDTrace {
}
