package com.evtetec.datg.android.androidtv.config;

import android.content.res.Resources;

import com.evtetec.datg.android.androidtv.R;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The texts the TV screens show (errors, dialogs, sign-in steps, settings), read from the messages
 * the server sent at startup. Each text is looked up under its own name as key; a text the server
 * did not send is empty, except the generic and no-internet errors, which fall back to the app's
 * own strings so an error screen is never blank.
 */
@Singleton
public class MessageHandler {

    private final MessageRepository messageRepository;
    private final Resources resources;
    private final GeoStatusRepository geoStatusRepository;

    @Inject
    public MessageHandler(MessageRepository messageRepository, Resources resources,
                          GeoStatusRepository geoStatusRepository) {
        this.messageRepository = messageRepository;
        this.resources = resources;
        this.geoStatusRepository = geoStatusRepository;
    }

    private String message(String key) {
        String message = messageRepository.getMessage(key);
        return message == null ? "" : message;
    }

    private String message(String key, int fallbackResId) {
        String message = message(key);
        return message.isEmpty() ? resources.getString(fallbackResId) : message;
    }

    public String getAboutCaPrivacyMessage() {
        return message("aboutCaPrivacyMessage");
    }

    public String getAboutDnsmiMessage() {
        return message("aboutDnsmiMessage");
    }

    public String getAboutNielsenCheckBox() {
        return message("aboutNielsenCheckBox");
    }

    public String getAboutNielsenHeader() {
        return message("aboutNielsenHeader");
    }

    public String getAboutNielsenMessage() {
        return message("aboutNielsenMessage");
    }

    public String getAboutNielsenSubHeader() {
        return message("aboutNielsenSubHeader");
    }

    public String getAboutNielsenSubMessage() {
        return message("aboutNielsenSubMessage");
    }

    public String getAboutPrivacyHeader() {
        return message("aboutPrivacyHeader");
    }

    public String getAboutPrivacyMessage() {
        return message("aboutPrivacyMessage");
    }

    public String getAboutTermsHeader() {
        return message("aboutTermsHeader");
    }

    public String getAboutTermsMessage() {
        return message("aboutTermsMessage");
    }

    public String getAccountAlertsDisabled() {
        return message("accountAlertsDisabled");
    }

    public String getAccountAlertsEnabled() {
        return message("accountAlertsEnabled");
    }

    public String getAccountLocalStationMultiple() {
        return message("accountLocalStationMultiple");
    }

    public String getAccountLocalStationNone() {
        return message("accountLocalStationNone");
    }

    public String getAccountOneIdAuthenticatedItem() {
        return message("accountOneIdAuthenticatedItem");
    }

    public String getAccountOneIdUnauthenticatedItem() {
        return message("accountOneIdUnauthenticatedItem");
    }

    public String getAreYouStillWatchingHeader() {
        return message("areYouStillWatchingHeader");
    }

    public String getAreYouStillWatchingPrimaryButton() {
        return message("areYouStillWatchingPrimaryButton");
    }

    public String getAreYouStillWatchingSecondaryButton() {
        return message("areYouStillWatchingSecondaryButton");
    }

    public String getAuthGeneralErrorMessage() {
        return message("authGeneralErrorMessage");
    }

    public String getAuthZGeneralErrorMessage() {
        return message("authZGeneralErrorMessage");
    }

    public String getAuthZMvpdErrorMessage() {
        return message("authZMvpdErrorMessage");
    }

    public String getConcurrencyMonitoringErrorButton() {
        return message("concurrencyMonitoringErrorButton");
    }

    public String getConcurrencyMonitoringErrorMessage() {
        return message("concurrencyMonitoringErrorMessage");
    }

    public String getConcurrencyMonitoringErrorTitle() {
        return message("concurrencyMonitoringErrorTitle");
    }

    public String getContentDetailsErrorHeader() {
        return message("contentDetailsErrorHeader");
    }

    public String getContentDetailsErrorMessage() {
        return message("contentDetailsErrorMessage");
    }

    public String getContentDetailsErrorPrimaryButton() {
        return message("contentDetailsErrorPrimaryButton");
    }

    public String getDeviceLimitReachedPlaybackErrorHeader() {
        return message("deviceLimitReachedPlaybackErrorHeader");
    }

    public String getDeviceLimitReachedPlaybackErrorText() {
        return message("deviceLimitReachedPlaybackErrorText");
    }

    public String getGeneralErrorHeader() {
        return message("generalErrorHeader", R.string.generic_error_title);
    }

    public String getGenericErrorMessage() {
        return message("genericErrorMessage", R.string.generic_error_message);
    }

    public String getGenericErrorTitle() {
        return message("genericErrorTitle", R.string.generic_error_title);
    }

    public String getHelpHeader() {
        return message("helpHeader");
    }

    public String getHelpMessage() {
        return message("helpMessage");
    }

    public String getLiveMetadataWatchButton() {
        return message("liveMetadataWatchButton");
    }

    public String getLiveNrfUserAccessMessage() {
        return message("liveNrfUserAccessMessage");
    }

    public String getLiveOnNowRowTitle() {
        return message("liveOnNowRowTitle");
    }

    public String getLiveOutOfCountryHeader() {
        return message("liveOutOfCountryHeader");
    }

    public String getLiveOutOfCountryMessage() {
        return message("liveOutOfCountryMessage");
    }

    public String getLiveOutOfCountryPrimaryButton() {
        return message("liveOutOfCountryPrimaryButton");
    }

    public String getLiveScheduleExpandedMoreButton() {
        return message("liveScheduleExpandedMoreButton");
    }

    public String getLiveScheduleExpandedRestartButton() {
        return message("liveScheduleExpandedRestartButton");
    }

    public String getLiveScheduleExpandedWatchButton() {
        return message("liveScheduleExpandedWatchButton");
    }

    public String getLiveUnsupportedAffiliateHeader() {
        return message("liveUnsupportedAffiliateHeader");
    }

    public String getLiveUnsupportedAffiliateMessage() {
        return message("liveUnsupportedAffiliateMessage");
    }

    public String getLiveUnsupportedProviderHeader() {
        return message("liveUnsupportedProviderHeader");
    }

    public String getLiveUnsupportedProviderMessage() {
        return message("liveUnsupportedProviderMessage");
    }

    public String getLiveUnsupportedProviderPrimaryButton() {
        return message("liveUnsupportedProviderPrimaryButton");
    }

    public String getLiveVideoUnavailableMessage() {
        return message("liveVideoUnavailableMessage");
    }

    public String getMyListUpdateErrorMessage() {
        return message("myListUpdateErrorMessage");
    }

    public String getNavigationErrorGeneralMessage() {
        return message("navigationErrorGeneralMessage");
    }

    public String getNoInternetErrorHeader() {
        return message("noInternetErrorHeader", R.string.generic_error_title);
    }

    public String getNoInternetErrorMessage() {
        return message("noInternetErrorMessage", R.string.no_internet_connection_error_message);
    }

    public String getNoInternetErrorPrimaryButton() {
        return message("noInternetErrorPrimaryButton");
    }

    public String getNoInternetErrorSecondaryButton() {
        return message("noInternetErrorSecondaryButton");
    }

    public String getNotificationNowPlayingHeader() {
        return message("notificationNowPlayingHeader");
    }

    public String getOneIdAccountAuthenticatedHeader() {
        return message("oneIdAccountAuthenticatedHeader");
    }

    public String getOneIdAccountAuthenticatedMessage() {
        return message("oneIdAccountAuthenticatedMessage");
    }

    public String getOneIdAccountAuthenticatedPrimaryButton() {
        return message("oneIdAccountAuthenticatedPrimaryButton");
    }

    public String getOneIdAccountAuthenticatedProviderAuthenticated() {
        return message("oneIdAccountAuthenticatedProviderAuthenticated");
    }

    public String getOneIdAccountAuthenticatedProviderUnauthenticated() {
        return message("oneIdAccountAuthenticatedProviderUnauthenticated");
    }

    public String getOneIdAccountSignOutHeader() {
        return message("oneIdAccountSignOutHeader");
    }

    public String getOneIdAccountSignOutMessage() {
        return message("oneIdAccountSignOutMessage");
    }

    public String getOneIdAccountSignOutPrimaryButton() {
        return message("oneIdAccountSignOutPrimaryButton");
    }

    public String getOneIdAccountSignOutSecondaryButton() {
        return message("oneIdAccountSignOutSecondaryButton");
    }

    public String getOneIdAccountUnauthenticatedHeader() {
        return message("oneIdAccountUnauthenticatedHeader");
    }

    public String getOneIdAccountUnauthenticatedMessage() {
        return message("oneIdAccountUnauthenticatedMessage");
    }

    public String getOneIdAccountUnauthenticatedPrimaryButton() {
        return message("oneIdAccountUnauthenticatedPrimaryButton");
    }

    public String getOneIdAccountUnauthenticatedSecondaryButton() {
        return message("oneIdAccountUnauthenticatedSecondaryButton");
    }

    public String getOneIdLicensePlateButton() {
        return message("oneIdLicensePlateButton");
    }

    public String getOneIdLicensePlateCreateAccountHeader() {
        return message("oneIdLicensePlateCreateAccountHeader");
    }

    public String getOneIdLicensePlateCreateAccountStepOne() {
        return message("oneIdLicensePlateCreateAccountStepOne");
    }

    public String getOneIdLicensePlateCreateAccountStepThree() {
        return message("oneIdLicensePlateCreateAccountStepThree");
    }

    public String getOneIdLicensePlateCreateAccountStepTwo() {
        return message("oneIdLicensePlateCreateAccountStepTwo");
    }

    public String getOneIdLicensePlateExpiredMessage() {
        return message("oneIdLicensePlateExpiredMessage");
    }

    public String getOneIdLicensePlateFooterMessage() {
        return message("oneIdLicensePlateFooterMessage");
    }

    public String getOneIdLicensePlateRefreshIntervalTimeUnit() {
        return message("oneIdLicensePlateRefreshIntervalTimeUnit");
    }

    public String getOneIdLicensePlateServiceErrorMessage() {
        return message("oneIdLicensePlateServiceErrorMessage");
    }

    public String getOneIdLicensePlateSignInHeader() {
        return message("oneIdLicensePlateSignInHeader");
    }

    public String getOneIdLicensePlateSignInStepOne() {
        return message("oneIdLicensePlateSignInStepOne");
    }

    public String getOneIdLicensePlateSignInStepThree() {
        return message("oneIdLicensePlateSignInStepThree");
    }

    public String getOneIdLicensePlateSignInStepTwo() {
        return message("oneIdLicensePlateSignInStepTwo");
    }

    public String getPlayerUnavailableHeader() {
        return message("playerUnavailableHeader");
    }

    public String getPlayerUnavailableMessage() {
        return message("playerUnavailableMessage");
    }

    public String getPreauthorizedResourcesAuthFailedMessage() {
        return message("preauthorizedResourcesAuthFailedMessage");
    }

    public String getPreauthorizedResourcesAuthFailedSubMessage() {
        return message("preauthorizedResourcesAuthFailedSubMessage");
    }

    public String getPreauthorizedResourcesAuthNoAccessMessage() {
        return message("preauthorizedResourcesAuthNoAccessMessage");
    }

    public String getPreauthorizedResourcesAuthSuccessSubMessage() {
        return message("preauthorizedResourcesAuthSuccessSubMessage");
    }

    public String getPreauthorizedResourcesAuthSuccessTitle() {
        return message("preauthorizedResourcesAuthSuccessTitle");
    }

    public String getPreauthorizedResourcesButtonText() {
        return message("preauthorizedResourcesButtonText");
    }

    public String getPreauthorizedResourcesShowInaccessibleMessage() {
        return message("preauthorizedResourcesShowInaccessibleMessage");
    }

    public String getPreauthorizedResourcesShowInaccessibleNetworkFallback() {
        return message("preauthorizedResourcesShowInaccessibleNetworkFallback");
    }

    public String getPreauthorizedResourcesShowInaccessibleShowNameFallback() {
        return message("preauthorizedResourcesShowInaccessibleShowNameFallback");
    }

    public String getPreauthorizedResourcesShowInaccessibleSubMessage() {
        return message("preauthorizedResourcesShowInaccessibleSubMessage");
    }

    public String getPreauthorizedResourcesShowInaccessibleTitle() {
        return message("preauthorizedResourcesShowInaccessibleTitle");
    }

    public String getReboardingSuccessHeader() {
        return message("reboardingSuccessHeader");
    }

    public String getReboardingSuccessMessage() {
        return message("reboardingSuccessMessage");
    }

    public String getReboardingSuccessPrimaryButton() {
        return message("reboardingSuccessPrimaryButton");
    }

    public String getReboardingWelcomeHeader() {
        return message("reboardingWelcomeHeader");
    }

    public String getReboardingWelcomePrimaryButton() {
        return message("reboardingWelcomePrimaryButton");
    }

    public String getReboardingWelcomePrimaryMessage() {
        return message("reboardingWelcomePrimaryMessage");
    }

    public String getReboardingWelcomeSecondaryButton() {
        return message("reboardingWelcomeSecondaryButton");
    }

    public String getReboardingWelcomeSecondaryMessage() {
        return message("reboardingWelcomeSecondaryMessage");
    }

    public String getSearchNoResults() {
        return message("searchNoResults");
    }

    public String getSearchPrompt() {
        return message("searchPrompt");
    }

    public String getSearchUnavailableHeader() {
        return message("searchUnavailableHeader");
    }

    public String getSearchUnavailableMessage() {
        return message("searchUnavailableMessage");
    }

    public String getServiceUnavailableHeader() {
        return message("serviceUnavailableHeader");
    }

    public String getServiceUnavailableMessage() {
        return message("serviceUnavailableMessage");
    }

    public String getServiceUnavailablePrimaryButton() {
        return message("serviceUnavailablePrimaryButton");
    }

    public String getSettingsClearVideoHistoryButton() {
        return message("settingsClearVideoHistoryButton");
    }

    public String getSettingsClearVideoHistoryButtonHistoryCleared() {
        return message("settingsClearVideoHistoryButtonHistoryCleared");
    }

    public String getSettingsClearVideoHistoryError() {
        return message("settingsClearVideoHistoryError");
    }

    public String getSettingsClearVideoHistoryHeader() {
        return message("settingsClearVideoHistoryHeader");
    }

    public String getSettingsClearVideoHistoryMessage() {
        return message("settingsClearVideoHistoryMessage");
    }

    public String getToolboxErrorMessageAuthZ() {
        return message("toolboxErrorMessageAuthZ");
    }

    public String getTvProviderAuthenticatedButton() {
        return message("tvProviderAuthenticatedButton");
    }

    public String getTvProviderAuthenticatedHeader() {
        return message("tvProviderAuthenticatedHeader");
    }

    public String getTvProviderAuthenticatedMessage() {
        return message("tvProviderAuthenticatedMessage");
    }

    public String getTvProviderAuthenticatedSubMessage() {
        return message("tvProviderAuthenticatedSubMessage");
    }

    public String getTvProviderLicensePlateButton() {
        return message("tvProviderLicensePlateButton");
    }

    public String getTvProviderLicensePlateErrorMessage() {
        return message("tvProviderLicensePlateErrorMessage");
    }

    public String getTvProviderLicensePlateExpiredMessage() {
        return message("tvProviderLicensePlateExpiredMessage");
    }

    public String getTvProviderLicensePlateFooterMessage() {
        return message("tvProviderLicensePlateFooterMessage");
    }

    public String getTvProviderLicensePlateHeader() {
        return message("tvProviderLicensePlateHeader");
    }

    public String getTvProviderLicensePlateRefreshIntervalTimeUnit() {
        return message("tvProviderLicensePlateRefreshIntervalTimeUnit");
    }

    public String getTvProviderLicensePlateStepOne() {
        return message("tvProviderLicensePlateStepOne");
    }

    public String getTvProviderLicensePlateStepThree() {
        return message("tvProviderLicensePlateStepThree");
    }

    public String getTvProviderLicensePlateStepTwo() {
        return message("tvProviderLicensePlateStepTwo");
    }

    public String getTvProviderSignOutHeader() {
        return message("tvProviderSignOutHeader");
    }

    public String getTvProviderSignOutPrimaryButton() {
        return message("tvProviderSignOutPrimaryButton");
    }

    public String getTvProviderSignOutSecondaryButton() {
        return message("tvProviderSignOutSecondaryButton");
    }

    public String getTvProviderSignOutSubMessage() {
        return message("tvProviderSignOutSubMessage");
    }

    public String getTvProviderUnauthenticatedButton() {
        return message("tvProviderUnauthenticatedButton");
    }

    public String getTvProviderUnauthenticatedHeader() {
        return message("tvProviderUnauthenticatedHeader");
    }

    public String getTvProviderUnauthenticatedLink() {
        return message("tvProviderUnauthenticatedLink");
    }

    public String getTvProviderUnauthenticatedSubMessage() {
        return message("tvProviderUnauthenticatedSubMessage");
    }

}
