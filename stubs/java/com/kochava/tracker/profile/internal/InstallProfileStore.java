// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.tracker.attribution.internal.Attribution;
import com.kochava.tracker.attribution.internal.AttributionApi;
import com.kochava.tracker.deeplinks.internal.Deeplink;
import com.kochava.tracker.deeplinks.internal.DeeplinkApi;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrer;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrerApi;
import com.kochava.tracker.install.internal.Install;
import com.kochava.tracker.install.internal.InstallApi;
import com.kochava.tracker.installreferrer.internal.InstallReferrer;
import com.kochava.tracker.installreferrer.internal.InstallReferrerApi;
import com.kochava.tracker.payload.internal.Payload;
import com.kochava.tracker.payload.internal.PayloadApi;

/**
 * What the tracker knows and has sent about the install: the install itself, its attribution,
 * referrers, deep link and link data, each with whether and when it was sent. A JSON value counts
 * as sent once it is stored.
 */
final class InstallProfileStore extends Store implements InstallProfile {
    private InstallApi install;
    private boolean installSent;
    private JsonObjectApi installJson;
    private PayloadApi attributionPayload;
    private AttributionApi attribution;
    private boolean attributionSent;
    private long attributionTime;
    private JsonObjectApi linkJson;
    private HuaweiReferrerApi huaweiReferrer;
    private InstallReferrerApi installReferrer;
    private JsonObjectApi referrerJson;
    private long referrerTime;
    private DeeplinkApi deeplink;
    private long deeplinkTime;

    InstallProfileStore(StoragePrefsApi prefs) {
        super(prefs, "attribution");
    }

    @Override
    public synchronized void load() {
        install = Install.buildWithJson(prefs.getJsonObject(key("install")));
        installSent = prefs.getBoolean(key("install_sent"), false);
        installJson = prefs.getJsonObject(key("install_json"));
        JsonObjectApi payload = prefs.getJsonObject(key("payload"));
        attributionPayload = payload == null ? null : Payload.buildWithJson(payload);
        attribution = Attribution.buildWithJson(prefs.getJsonObject(key("attribution")));
        attributionSent = prefs.getBoolean(key("attribution_sent"), false);
        attributionTime = prefs.getLong(key("attribution_time"), 0L);
        linkJson = prefs.getJsonObject(key("link_json"));
        huaweiReferrer = HuaweiReferrer.buildWithJson(prefs.getJsonObject(key("huawei_referrer")));
        installReferrer = InstallReferrer.buildWithJson(prefs.getJsonObject(key("install_referrer")));
        referrerJson = prefs.getJsonObject(key("referrer_json"));
        referrerTime = prefs.getLong(key("referrer_time"), 0L);
        deeplink = Deeplink.buildWithJson(prefs.getJsonObject(key("deeplink")));
        deeplinkTime = prefs.getLong(key("deeplink_time"), 0L);
    }

    private void putJson(String name, JsonObjectApi json) {
        prefs.setJsonObject(key(name), json);
    }

    @Override public synchronized void setInstall(InstallApi value) { install = value; putJson("install", value == null ? null : value.toJson()); }
    @Override public synchronized InstallApi getInstall() { return install; }
    @Override public synchronized boolean isInstallSent() { return installSent; }
    @Override public synchronized void setInstallSent(boolean sent) { installSent = sent; prefs.setBoolean(key("install_sent"), sent); }
    @Override public synchronized void setInstallJson(JsonObjectApi json) { installJson = json; putJson("install_json", json); }
    @Override public synchronized JsonObjectApi getInstallJson() { return installJson; }

    @Override public synchronized PayloadApi getAttributionPayload() { return attributionPayload; }
    @Override public synchronized void setAttributionPayload(PayloadApi payload) { attributionPayload = payload; putJson("payload", payload == null ? null : payload.toJson()); }
    @Override public synchronized AttributionApi getAttribution() { return attribution; }
    @Override public synchronized void setAttribution(AttributionApi value) { attribution = value; putJson("attribution", value == null ? null : value.toJson()); }
    @Override public synchronized boolean isAttributionSent() { return attributionSent; }
    @Override public synchronized void setAttributionSent(boolean sent) { attributionSent = sent; prefs.setBoolean(key("attribution_sent"), sent); }
    @Override public synchronized long getAttributionTime() { return attributionTime; }
    @Override public synchronized void setAttributionTime(long time) { attributionTime = time; prefs.setLong(key("attribution_time"), time); }

    @Override public synchronized void setLinkJson(JsonObjectApi json) { linkJson = json; putJson("link_json", json); }
    @Override public synchronized JsonObjectApi getLinkJson() { return linkJson; }
    @Override public synchronized boolean isLinkSent() { return linkJson != null; }

    @Override public synchronized void setHuaweiReferrer(HuaweiReferrerApi value) { huaweiReferrer = value; putJson("huawei_referrer", value == null ? null : value.toJson()); }
    @Override public synchronized HuaweiReferrerApi getHuaweiReferrer() { return huaweiReferrer; }
    @Override public synchronized void setInstallReferrer(InstallReferrerApi value) { installReferrer = value; putJson("install_referrer", value == null ? null : value.toJson()); }
    @Override public synchronized InstallReferrerApi getInstallReferrer() { return installReferrer; }

    @Override
    public synchronized void setReferrerJson(JsonObjectApi json) {
        referrerJson = json;
        referrerTime = System.currentTimeMillis();
        putJson("referrer_json", json);
        prefs.setLong(key("referrer_time"), referrerTime);
    }

    @Override public synchronized JsonObjectApi getReferrerJson() { return referrerJson; }
    @Override public synchronized long getReferrerTime() { return referrerTime; }

    @Override public synchronized void setDeeplink(DeeplinkApi value) { deeplink = value; putJson("deeplink", value == null ? null : value.toJson()); }
    @Override public synchronized DeeplinkApi getDeeplink() { return deeplink; }
    @Override public synchronized void setDeeplinkTime(long time) { deeplinkTime = time; prefs.setLong(key("deeplink_time"), time); }
    @Override public synchronized boolean isDeeplinkSent() { return deeplinkTime > 0; }
}
