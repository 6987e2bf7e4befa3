/*
 * Declares the stored install and attribution record: the install object and its JSON, the
 * attribution payload and time, link and referrer JSON, referrer time, the Huawei and install
 * referrers, the deeplink and its time, and sent flags for install, attribution, link and
 * deeplink. ProfileManager2 builds it as InstallProfileStore, keeps it in its attributionProfile
 * field, and hands it to ProfileMigrator on first launch.
 */
package com.kochava.tracker.profile.internal;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.attribution.internal.AttributionApi;
import com.kochava.tracker.deeplinks.internal.DeeplinkApi;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrerApi;
import com.kochava.tracker.install.internal.InstallApi;
import com.kochava.tracker.installreferrer.internal.InstallReferrerApi;
import com.kochava.tracker.payload.internal.PayloadApi;

public interface InstallProfile
		extends BaseProfile
{
	void setInstall(InstallApi install);

	InstallApi getInstall();

	PayloadApi getAttributionPayload();

	void setAttributionPayload(PayloadApi payload);

	void setInstallJson(JsonObjectApi json);

	JsonObjectApi getInstallJson();

	long getAttributionTime();

	void setAttributionTime(long attributionTime);

	boolean isAttributionSent();

	void setLinkJson(JsonObjectApi linkJson);

	boolean isLinkSent();

	JsonObjectApi getLinkJson();

	void setHuaweiReferrer(HuaweiReferrerApi huaweiReferrer);

	void setDeeplink(DeeplinkApi deeplink);

	void setDeeplinkTime(long deeplinkTime);

	boolean isDeeplinkSent();

	/**
	 * Install and attribution sent flags have matching setters here, while the link and deeplink
	 * sent flags are only read through this interface.
	 */
	boolean isInstallSent();

	void setInstallSent(boolean installSent);

	HuaweiReferrerApi getHuaweiReferrer();

	void setReferrerJson(JsonObjectApi referrerJson);

	AttributionApi getAttribution();

	void setAttributionSent(boolean attributionSent);

	InstallReferrerApi getInstallReferrer();

	DeeplinkApi getDeeplink();

	void setInstallReferrer(InstallReferrerApi installReferrer);

	void setAttribution(AttributionApi attribution);

	JsonObjectApi getReferrerJson();

	long getReferrerTime();
}
