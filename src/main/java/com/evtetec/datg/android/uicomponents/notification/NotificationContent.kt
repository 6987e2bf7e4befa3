package com.evtetec.datg.android.uicomponents.notification

import androidx.annotation.IdRes

/**
 * A text of the notification: the view it goes into, the text shown and what accessibility
 * services read for it.
 */
data class NotificationText(@IdRes val id: Int, val text: String?, val accessibilityLabel: String? = text)

/**
 * The notification's image: the view, the image address and whether it is shown as a thumbnail
 * with a "live" style (breaking news).
 */
data class NotificationImageContent(@IdRes val id: Int, val url: String?, val isLive: Boolean = false)

/**
 * A button of the notification. [id] is null when the layout has no slot for it.
 */
data class NotificationButtonContent(
    @IdRes val id: Int?,
    val text: String?,
    val subtitle: String? = null,
    val focusColor: Int? = null,
    val buttonColor: Int? = null,
    val onClick: () -> Unit = {},
    val accessibilityLabel: String? = null
)

/**
 * Everything a notification shows; each part names the view it is bound to. Parts left null are
 * hidden.
 */
class NotificationContent(
    var id: String? = null,
    var header: NotificationText? = null,
    var title: NotificationText? = null,
    var displayTime: NotificationText? = null,
    var thumbnailInfo: NotificationImageContent? = null,
    var backgroundColor: Pair<Int, Int?>? = null,
    var primaryButton: NotificationButtonContent? = null,
    var secondaryButton: NotificationButtonContent? = null,
    var progressBarInfo: Pair<Int, Number?>? = null
) {
    override fun toString(): String =
        "NotificationContent(id=$id, header=${header?.text}, title=${title?.text}, " +
            "primary=${primaryButton?.text}, secondary=${secondaryButton?.text})"
}
