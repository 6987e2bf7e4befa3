package com.evtetec.id.android.external;

import com.evtetec.id.android.processor.DIDInternalElement;

/**
 * A social sign-in provider (made by name in DIDExternalFactory); the provider libraries are not
 * part of this build, so none is found.
 */
@DIDInternalElement
public interface DIDExternal {
    /** The provider's sign-in data for the guest service. */
    DIDExternalData getExternalData();
}
