/*
 * Declares two contracts for app-wide message text. Repository stores and reads a JSON object of
 * messages and looks single messages up by name. Manager refreshes its setup from a context and
 * exposes one getter per screen text. The two interfaces do not refer to each other.
 */
package com.evtetec.datg.android.abc.common.messages;

import android.content.Context;

import org.json.JSONObject;

/**
 * Common messages used throughout the app.
 */
public interface Messages {
    /**
     * Holds the message set as one JSONObject; saveMessages replaces what getMessages and
     * getMessage read from.
     */
    interface Repository {
        JSONObject getMessages();
        String getMessage(String name);
        void saveMessages(JSONObject messages);
    }

    /**
     * Each getter returns a ready string for one screen area: authentication, location, live,
     * home, shows, search, preauthorized resources and reboarding.
     */
    interface Manager {

        /**
         * @param context The android context for access to resources and preferences
         */
        void updateConfiguration(Context context);

        String getToolboxErrorMessageAuthZ();

        String getCcpaPrivacyPolicyTitle();

        String getCcpaPrivacyPolicyLink();

        String getAuthenticationPromptButton();

        String getAuthenticationPromptMessage();

        String getLocationPromptButton();

        String getLocationPromptMessage();

        String getOutOfUSLocationMessage();

        String getContentDetailErrorMessage();

        String getGenericAuthErrorHeader();

        String getGenericAuthErrorMessage();

        String getLiveUnsupportedLocationMessage();

        String getVodUnsupportedLocationMessage();

        String getLiveMoreButton();

        String getLiveRestartButton();

        String getLiveWatchButton();

        String getLiveNotAvailableForMvpdTitle();

        String getLiveUnsupportedProviderHeader();

        String getLiveUnsupportedProviderMessage();

        String getLiveNotAvailableForDmaHeader();

        String getLiveNrfUserAccessMessaging();

        String getLiveNotAvailableForMvpdFallback();

        String getLiveNotAvailableForDmaMessageFallback();

        String getHomeFallbackHeader();

        String getHomeFallbackCopy();

        String getShowsFallbackHeader();

        String getShowsFallbackCopy();

        String getSearchPlaceholder();

        String getSearchNoResults();

        String getSearchBackground();

        String getPreauthorizedResourcesButtonText();

        String getPreauthorizedResourcesAuthFailedMessage();

        String getPreauthorizedResourcesAuthFailedSubmessage();

        String getPreauthorizedResourcesAuthSuccessTitle();

        String getPreauthorizedResourcesAuthSuccessMessage();

        String getPreauthorizedResourcesShowInaccessibleTitle();

        String getPreauthorizedResourcesShowInaccessibleMessage();

        String getPreauthorizedResourcesShowInaccessibleSubMessage();

        String getPreauthorizedResourcesShowInaccessibleNetworkFallback();

        String getPreauthorizedResourcesShowInaccessibleShowNameFallback();

        String getReboardingWelcomeHeader();

        String getReboardingWelcomeSecondaryMessage();

        String getReboardingWelcomeTertiaryMessage();

        String getReboardingWelcomePrimaryMessage();

        String getReboardingWelcomePrimaryButton();

        String getReboardingWelcomeSecondaryButton();

        String getReboardingSuccessHeader();

        String getReboardingSuccessMessage();

        String getReboardingSuccessPrimaryButton();

        String getReboardingErrorMessage();

        String getReboardingErrorPrimaryButton();

        /**
         * These four differ from the getters above in taking a string argument alongside the
         * message they return.
         */
        String liveNotAvailableForDmaMessage(String dmaName);

        String liveNotAvailableForMvpdBody(String mvpdName);

        String notInSubscriptionInformativeFlag(String mvpd);

        String genericProgrammingTitle(String id);
    }
}
