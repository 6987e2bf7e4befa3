/*
 * Groups the notification feature's three contracts. The view renders, animates and hides
 * notification content and shows a progress bar. The service fetches breaking news and playlist
 * layouts as Rx streams. The repository holds the breaking-news and up-next on/off flags, with
 * streams that report changes to them.
 */
package com.evtetec.datg.android.androidtv.notification

import com.evtetec.datg.android.uicomponents.notification.NotificationContent
import com.evtetec.datg.android.uicomponents.notification.NotificationView
import com.evtetec.dtci.product.models.Layout

import io.reactivex.Observable
import io.reactivex.Single

interface Notification {

    interface View {
        fun updateNotificationUI(type: NotificationPresenter.NotificationType)
        fun updateProgressBar(timeRemaining: Int, duration: Int)
        fun bindContentToView(content: NotificationContent, type: NotificationPresenter.NotificationType = NotificationPresenter.NotificationType.NONE)
        /**
         * The type and animationType parameters default to NONE, so callers may pass only the
         * content.
         */
        fun show(content: NotificationContent, type: NotificationPresenter.NotificationType = NotificationPresenter.NotificationType.NONE, animationType: NotificationView.AnimationType = NotificationView.AnimationType.NONE)
        fun hide(animationType: NotificationView.AnimationType = NotificationView.AnimationType.NONE)
    }

    interface Service {
        /**
         * This is typed as an Observable, unlike requestPlaylist, so it may emit many layouts over
         * time.
         */
        fun requestBreakingNews(): Observable<Layout>
        fun requestPlaylist(url: String): Single<Layout>
    }

    interface Repository {
        var isBreakingNewsEnabled: Boolean
        var isUpNextEnabled: Boolean

        fun breakingNewsStateChangedObservable(): Observable<Boolean>
        fun upNextStateChangedObservable(): Observable<Boolean>
    }
}
