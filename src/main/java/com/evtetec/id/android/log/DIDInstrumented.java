package com.evtetec.id.android.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a constructor or method whose calls the SDK's tracing records; it changes nothing at run
 * time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DIDInstrumented {
}
