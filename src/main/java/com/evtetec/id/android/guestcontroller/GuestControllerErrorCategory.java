package com.evtetec.id.android.guestcontroller;

import androidx.annotation.VisibleForTesting;

import com.evtetec.id.android.processor.DIDInternalElement;

/**
 * The value of the {@code category} field that appears in the errors object from
 * Guest Controller responses.
 */
@DIDInternalElement
public class GuestControllerErrorCategory {

    public static final String ACTIONABLE_INPUT = "ACTIONABLE_INPUT";

    public static final String ADVISORY = "ADVISORY";

    public static final String FAILURE_BY_DESIGN = "FAILURE_BY_DESIGN";

    public static final String PPU_ACTIONABLE_INPUT = "PPU_ACTIONABLE_INPUT";

    /**
     * The constructor is protected and used only for tests; the class itself only holds category
     * string constants.
     */
    @VisibleForTesting
    protected GuestControllerErrorCategory() {
        
    }
}
