// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/** The callbacks AccessEnabler answers through. */
public interface IAccessEnablerDelegate {
    void setRequestorComplete(int status);

    void setAuthenticationStatus(int status, String errorCode);

    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    void navigateToUrl(String url);

    void selectedProvider(Mvpd mvpd);

    void setToken(String token, String resourceId);

    void tokenRequestFailed(String resourceId, String errorCode, String errorDescription);

    void preauthorizedResources(ArrayList<String> resources);

    void setMetadataStatus(MetadataKey key, MetadataStatus result);
}
