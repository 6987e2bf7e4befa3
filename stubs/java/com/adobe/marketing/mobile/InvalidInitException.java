// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile; not served by any registry): only the members this app calls.
package com.adobe.marketing.mobile;

/** An extension was registered before the application was set. */
public class InvalidInitException extends Exception {
    public InvalidInitException() {
        super("MobileCore.setApplication must be called first");
    }
}
