/*
 * Supplies the user-facing text for the home, shows, search, playback, live schedule,
 * authorization and reboarding screens. The getters through the privacy policy link first ask the
 * message repository for a dotted key. When the repository returns null, they fall back to a
 * bundled string resource. The getters after that read bundled resources only, and some of them
 * format a caller-supplied value into the string. Every getter shares the one mutable Resources
 * reference, so updateConfiguration has to run before any lookup that should reflect a new
 * configuration.
 */
package com.evtetec.datg.android.abc.common.messages

import android.content.Context
import android.content.res.Resources

import com.evtetec.datg.android.abc.R

/**
 * resources is a var because updateConfiguration replaces it. The repository is queried on every
 * call, so messages saved after this manager is built take effect without rebuilding it.
 */
class MessagesManager(
    private var resources: Resources,
    private val repository: Messages.Repository
) : Messages.Manager {

    /**
     * Reassigns resources from the given context, so every later getString here resolves against
     * that context's configuration. Strings already returned to callers are not refreshed.
     */
    override fun updateConfiguration(context: Context) {
        context.createConfigurationContext(context.resources.configuration)
        resources = context.resources
    }

    /**
     * With MessagesRepository, a missing key, a missing nested object or a blank value all come
     * back as null and so select the bundled string. For example, this key is read as the
     * HomeCollectionsUnavailableCopy field inside the global object.
     */
    override fun getHomeFallbackCopy(): String = repository.getMessage("global.HomeCollectionsUnavailableCopy")
        ?: resources.getString(R.string.home_fallback_copy)

    override fun getHomeFallbackHeader(): String = repository.getMessage("global.HomeCollectionsUnavailableHeader")
        ?: resources.getString(R.string.home_fallback_header)

    override fun getShowsFallbackHeader(): String = repository.getMessage("global.ShowsPageUnavailableHeader")
        ?: resources.getString(R.string.shows_fallback_header)

    override fun getShowsFallbackCopy(): String = repository.getMessage("global.ShowsPageUnavailableCopy")
        ?: resources.getString(R.string.shows_fallback_copy)

    override fun getSearchPlaceholder(): String = repository.getMessage("global.SearchPlaceholder")
        ?: resources.getString(R.string.search_hint)

    override fun getSearchBackground(): String = repository.getMessage("global.SearchBackground")
        ?: resources.getString(R.string.type_to_search)

    override fun getSearchNoResults(): String = repository.getMessage("global.SearchNoResults")
        ?: resources.getString(R.string.no_search_result_found)

    /**
     * The return type is inferred as String, because the elvis right side is non-null. The key has
     * four segments, so the repository walks global, then PlaybackLive, then userAccessMessage
     * before reading begin.
     */
    override fun getLiveNrfUserAccessMessaging() = repository.getMessage("global.PlaybackLive.userAccessMessage.begin")
        ?: resources.getString(R.string.live_national_replacement_feed_message)

    /**
     * This getter and the next two share one bundled fallback, so the three location messages
     * differ only when the repository supplies text for their keys.
     */
    override fun getLiveUnsupportedLocationMessage() = repository.getMessage("global.PlaybackLiveUnsupportedLocation")
        ?: resources.getString(R.string.vod_generic_error_message)

    override fun getVodUnsupportedLocationMessage() = repository.getMessage("global.PlaybackVODUnsupportedLocation")
        ?: resources.getString(R.string.vod_generic_error_message)

    override fun getOutOfUSLocationMessage() = repository.getMessage("global.PlaybackVODOutOfUSLocation")
        ?: resources.getString(R.string.vod_generic_error_message)

    /**
     * The live schedule button labels use a live prefix rather than global, so they live under a
     * separate top-level object in the saved messages.
     */
    override fun getLiveRestartButton(): String = repository.getMessage("live.schedule.expanded.button.restart")
        ?: resources.getString(R.string.restart_schedule_live_button)

    override fun getLiveWatchButton(): String = repository.getMessage("live.schedule.expanded.button.watch")
        ?: resources.getString(R.string.watch_schedule_live_button)

    override fun getLiveMoreButton(): String = repository.getMessage("live.schedule.expanded.button.more")
        ?: resources.getString(R.string.more_schedule_live_button)

    override fun getLiveUnsupportedProviderHeader(): String = repository.getMessage("live.unsupportedProvider.header")
        ?: resources.getString(R.string.unsupported_live_mvpd_error_headline)

    override fun getLiveUnsupportedProviderMessage(): String = repository.getMessage("live.unsupportedProvider.message")
        ?: resources.getString(R.string.unsupported_live_mvpd_error_message)

    override fun getCcpaPrivacyPolicyTitle(): String = repository.getMessage("about.ccpaPrivacyPolicy.title")
        ?: resources.getString(R.string.ccpa_privacy_policy)

    /**
     * The link is looked up like any other message, so a blank remote value falls back to the
     * bundled link resource.
     */
    override fun getCcpaPrivacyPolicyLink(): String =
        repository.getMessage("about.ccpaPrivacyPolicy.link")
            ?: resources.getString(R.string.ccpa_privacy_policy_link)

    /**
     * From here on, text comes only from bundled resources and the repository cannot override it.
     * channelName is substituted into the resource's format argument by getString.
     */
    override fun genericProgrammingTitle(channelName: String) =
        resources.getString(R.string.schedule_generic_programming_title, channelName)

    override fun getAuthenticationPromptButton(): String = resources.getString(R.string.live_sign_in_button_text)

    override fun getAuthenticationPromptMessage(): String = resources.getString(R.string.live_authentication_prompt_message)

    override fun getLocationPromptButton(): String = resources.getString(R.string.enable_location_button_text)

    override fun getLocationPromptMessage(): String = resources.getString(R.string.live_location_prompt_message)

    override fun getGenericAuthErrorHeader(): String = resources.getString(R.string.auth_generic_error_header)

    override fun getGenericAuthErrorMessage(): String = resources.getString(R.string.auth_generic_error_message)

    /**
     * getString substitutes network into the format string. An empty network still returns the
     * surrounding text with nothing in its place.
     */
    override fun notInSubscriptionInformativeFlag(network: String) =
        resources.getString(R.string.not_in_subscription_informative_flag, network)

    override fun getContentDetailErrorMessage(): String = resources.getString(R.string.content_detail_error_message)

    override fun getLiveNotAvailableForDmaHeader(): String = resources.getString(R.string.live_geo_error_header)

    /**
     * dma fills the format argument. getLiveNotAvailableForDmaMessageFallback below is the variant
     * of this message that takes no argument.
     */
    override fun liveNotAvailableForDmaMessage(dma: String): String =
        resources.getString(R.string.live_not_available_for_dma_error_message, dma)

    override fun getLiveNotAvailableForDmaMessageFallback(): String = resources.getString(R.string.live_player_not_supported_affiliate_area)

    override fun getToolboxErrorMessageAuthZ(): String = resources.getString(R.string.toolbox_error_message_auth_z)

    /**
     * The preauthorized resources strings come in pairs for success and failure. The
     * inaccessible-show set has its own name and network fallbacks, which are separate resources
     * from the formatted messages.
     */
    override fun getPreauthorizedResourcesAuthSuccessTitle(): String = resources.getString(R.string.preauthorized_resources_auth_success_title)

    override fun getPreauthorizedResourcesAuthSuccessMessage(): String = resources.getString(R.string.preauthorized_resources_auth_success_message)

    override fun getPreauthorizedResourcesAuthFailedMessage(): String = resources.getString(R.string.preauthorized_resources_auth_failed_message)

    override fun getPreauthorizedResourcesAuthFailedSubmessage(): String = resources.getString(R.string.preauthorized_resources_auth_failed_sub_message)

    override fun getPreauthorizedResourcesButtonText(): String = resources.getString(R.string.preauthorized_resources_button)

    override fun getPreauthorizedResourcesShowInaccessibleTitle(): String = resources.getString(R.string.preauthorized_resources_show_inaccessible_title)

    override fun getPreauthorizedResourcesShowInaccessibleMessage(): String = resources.getString(R.string.preauthorized_resources_show_inaccessible_message)

    override fun getPreauthorizedResourcesShowInaccessibleSubMessage(): String = resources.getString(R.string.preauthorized_resources_show_inaccessible_sub_message)

    override fun getPreauthorizedResourcesShowInaccessibleShowNameFallback(): String = resources.getString(R.string.preauthorized_resources_show_inaccessible_show_name_fallback)

    override fun getPreauthorizedResourcesShowInaccessibleNetworkFallback(): String = resources.getString(R.string.preauthorized_resources_show_inaccessible_network_fallback)

    override fun getLiveNotAvailableForMvpdTitle(): String = resources.getString(R.string.live_not_available_for_mvpd_title)

    override fun getLiveNotAvailableForMvpdFallback(): String = resources.getString(R.string.live_not_available_for_mvpd_fallback)

    /**
     * mvpd is substituted into the body's format argument. getLiveNotAvailableForMvpdFallback
     * above gives text that needs no value.
     */
    override fun liveNotAvailableForMvpdBody(mvpd: String): String = resources.getString(R.string.live_not_available_for_mvpd_body, mvpd)

    /**
     * The reboarding welcome state has three messages and two buttons, all of them bundled only.
     */
    override fun getReboardingWelcomeHeader(): String = resources.getString(R.string.reboarding_welcome_header)

    override fun getReboardingWelcomePrimaryMessage(): String = resources.getString(R.string.reboarding_welcome_primary_message)

    override fun getReboardingWelcomeSecondaryMessage(): String = resources.getString(R.string.reboarding_welcome_secondary_message)
    override fun getReboardingWelcomeTertiaryMessage(): String = resources.getString(R.string.reboarding_welcome_tertiary_message)

    override fun getReboardingWelcomePrimaryButton(): String = resources.getString(R.string.reboarding_welcome_primary_button)

    override fun getReboardingWelcomeSecondaryButton(): String = resources.getString(R.string.reboarding_welcome_secondary_button)

    override fun getReboardingSuccessHeader(): String = resources.getString(R.string.reboarding_success_header)

    override fun getReboardingSuccessMessage(): String = resources.getString(R.string.reboarding_success_message)

    override fun getReboardingSuccessPrimaryButton(): String = resources.getString(R.string.reboarding_success_primary_button)

    /**
     * The error state has a message and a single primary button, like the success state. It does
     * not have the two buttons that welcome has.
     */
    override fun getReboardingErrorMessage(): String = resources.getString(R.string.reboarding_error_message)

    override fun getReboardingErrorPrimaryButton(): String = resources.getString(R.string.reboarding_error_primary_button)
}
