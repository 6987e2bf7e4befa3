package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's notification settings as Omniture reports them. Each value is read from the
 * notification repository when asked for, so it follows the user's latest choice. There is no
 * separate live broadcast switch: live broadcast notifications come with breaking news.
 */
@Singleton
class OmnitureUserSettings @Inject constructor(
    private val notificationRepository: Notification.Repository
) : OmnitureConfiguration.UserSettingsData {

    val isBreakingNewsEnabled: Boolean
        get() = notificationRepository.isBreakingNewsEnabled

    val isNextVideoEnabled: Boolean
        get() = notificationRepository.isUpNextEnabled

    val isLiveBroadcastEnabled: Boolean
        get() = notificationRepository.isBreakingNewsEnabled

    override val settings: Map<String, Any?>
        get() = mapOf(
            "setting.breaking_news" to isBreakingNewsEnabled.toString(),
            "setting.next_video" to isNextVideoEnabled.toString(),
            "setting.live_broadcast" to isLiveBroadcastEnabled.toString()
        )
}
