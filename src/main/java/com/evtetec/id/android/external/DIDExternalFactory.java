/*
 * Creates the DIDExternal implementation for a sign-in request code by loading a fully qualified
 * class name through reflection. Provider classes are only needed at run time, when the code is
 * actually used. The string overload first maps an external type to a request code and then takes
 * the same path. Unknown codes, missing classes and failed instantiation all end in a null result.
 */
package com.evtetec.id.android.external;

import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.processor.DIDInternalElement;

@DIDInternalElement
public final class DIDExternalFactory {
    private static final String TAG = DIDExternalFactory.class.getSimpleName();

    private static final String FACEBOOK_EXTERNAL = "com.evtetec.id.android.facebook.DIDFacebookExternal";
    private static final String GOOGLE_SIGN_IN_EXTERNAL = "com.evtetec.id.android.google.DIDGoogleSignInExternal";

    private DIDExternalFactory() {

    }
    
    /**
     * Delegates the type-to-code mapping to DIDExternalUtils, so a type it does not map ends in
     * the unsupported-code path.
     */
    protected static DIDExternal createExternal(String externalType) {
        return createExternal(DIDExternalUtils.getRequestCode(externalType));
    }

    @DIDInternalElement
    public static DIDExternal createExternal(int requestCode) {
        String externalClassName = getNameOfClass(requestCode);

        if(externalClassName == null) {
            DIDLogger.e(TAG, "External ID not supported [External ID: " + requestCode
                    + "]");
        } else {
            try {
                Class<?> classOfExternal = Class.forName(externalClassName);

                try {
                    return (DIDExternal) classOfExternal.newInstance();
                } catch (Exception e) {
                    DIDLogger.logException(TAG, e);
                }
            } catch (ClassNotFoundException ignored) {

            }
        }

        return null;
    }

    // 768 is the Facebook request code, 769 the Google Sign-In request code
    @DIDInternalElement
    public static boolean isExternal(int requestCode) {
        return (requestCode == 768
                || requestCode == 769);
    }

    /**
     * Any code other than 768 or 769 yields null, which createExternal logs as unsupported.
     */
    private static String getNameOfClass(int externalId) {
        String nameOfClass = null;
        
        switch(externalId) {
            case 768:
                nameOfClass = FACEBOOK_EXTERNAL;
                break;

            case 769:
                nameOfClass = GOOGLE_SIGN_IN_EXTERNAL;
                break;
        }
        
        return nameOfClass;
    }
}
