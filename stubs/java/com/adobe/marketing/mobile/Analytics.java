// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile; not served by any registry): only the members this app calls.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {}

    public static void registerExtension() throws InvalidInitException {
        MobileCore.register("Analytics");
    }
}
