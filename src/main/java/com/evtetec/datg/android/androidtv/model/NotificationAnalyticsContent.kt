package com.evtetec.datg.android.androidtv.model

import com.evtetec.datg.android.uicomponents.notification.NotificationContent

/**
 * A notification as parsed from a product layout, with the analytics data its page view or click
 * is tracked with. [content] is replaced by null when the notification fails validation; the
 * analytics data is kept.
 */
data class NotificationAnalyticsContent(
    var content: NotificationContent?,
    val analyticsData: List<AnalyticsData>? = null
)
