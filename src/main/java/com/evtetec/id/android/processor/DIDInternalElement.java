package com.evtetec.id.android.processor;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member as internal to the identity SDK: public only so that the SDK's other
 * packages can reach it, not for the app to call.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface DIDInternalElement {
}
