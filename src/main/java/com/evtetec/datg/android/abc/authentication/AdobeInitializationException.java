/*
 * Wraps any Throwable as an Oops that carries fixed instrumentation codes.
 */
package com.evtetec.datg.android.abc.authentication;

import com.evtetec.datg.groot.InstrumentationCode.Component;
import com.evtetec.datg.groot.InstrumentationCode.Element;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.groot.Oops;

public final class AdobeInitializationException extends Oops {

    public AdobeInitializationException(Throwable cause) {
        // The message passed up is null, so the cause and the three fixed codes are all that this
        // exception adds.
        super(null, cause, Component.APPLICATION, Element.ACCESS_ENABLER_AUTHN, ErrorCode.ADOBE_ERROR);
    }

}
