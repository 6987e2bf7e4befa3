// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

/** A TV provider a user can sign in with. */
public class Mvpd implements Serializable {
    private String id;
    private String displayName;
    private String logoUrl;
    private String spUrl;
    private boolean passiveAuthnEnabled;
    private boolean tempPass;
    private boolean iFrameRequired;

    public Mvpd() {
    }

    public Mvpd(String id, String displayName, String logoUrl, String spUrl, boolean passiveAuthnEnabled, boolean tempPass, boolean iFrameRequired) {
        this.id = id;
        this.displayName = displayName;
        this.logoUrl = logoUrl;
        this.spUrl = spUrl;
        this.passiveAuthnEnabled = passiveAuthnEnabled;
        this.tempPass = tempPass;
        this.iFrameRequired = iFrameRequired;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isTempPass() {
        return tempPass;
    }
}
