package com.evtetec.datg.android.abc.privacy;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The [MarketingPrivacy] interface provides functions to display the marketing privacy settings,
 * check the sell personal data status and initialize the underlying SDK used for marketing
 * data consent.
 *
 * The collection of these methods was designed to hide the implementation details of the
 * underlying SDK that sits behind the interface (e.g. OneTrust).
 */
public interface MarketingPrivacy {

    /**
     * Indicates if the user has consented to selling personal information.
     * @return the selling personal information status
     */
    boolean shouldSellPersonalData();

    /**
     * Initializes the underlying marketing privacy SDK.
     * @return a [Completable] to indicate if the initialization was successful
     */
    Completable startSdk();

    /**
     * Displays the marketing privacy settings.
     * @return a [Single] with the new selling personal information status
     */
    Single<Boolean> showMarketingPrivacySettings(FragmentActivity activity);

    /**
     * Creates the code for the marketing privacy settings
     * @return code to inject in the web view
     */
    Single<String> consentInjectableCode();

}
