/*
 * Stores the breaking-news and up-next toggles in private shared preferences, and both default to
 * enabled when nothing is saved. Reads go straight to preferences. Each write first pushes the
 * value to a subject for listeners and then persists it with apply.
 */
package com.evtetec.datg.android.androidtv.notification

import android.content.Context
import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationRepository @Inject constructor(context: Context): Notification.Repository {
    companion object {
        private const val STORAGE_NAME = "NotificationRepository"
        private const val IS_BREAKING_NEWS_ENABLED = "IS_BREAKING_NEWS_ENABLED"
        private const val IS_UP_NEXT_ENABLED = "IS_UP_NEXT_ENABLED"
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    /**
     * PublishSubjects replay nothing, so subscribers see only values set after they subscribe,
     * never the stored state.
     */
    private val upNextStateSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val breakingNewsStateSubject: PublishSubject<Boolean> = PublishSubject.create()

    override var isBreakingNewsEnabled: Boolean
        get() = sharedPreferences.getBoolean(IS_BREAKING_NEWS_ENABLED, true)
        set(value) {
            // The value is emitted before it is persisted, so a subscriber that reads the getter
            // synchronously inside onNext still gets the old stored value.
            breakingNewsStateSubject.onNext(value)
            sharedPreferences.edit().putBoolean(IS_BREAKING_NEWS_ENABLED, value).apply()
        }

    override var isUpNextEnabled: Boolean
        get() = sharedPreferences.getBoolean(IS_UP_NEXT_ENABLED, true)
        set(value) {
            upNextStateSubject.onNext(value)
            sharedPreferences.edit().putBoolean(IS_UP_NEXT_ENABLED, value).apply()
        }

    /**
     * Setting the same value twice in a row reaches a subscriber only once.
     */
    override fun breakingNewsStateChangedObservable(): Observable<Boolean> {
        return breakingNewsStateSubject
                .distinctUntilChanged()
                .share()
    }

    override fun upNextStateChangedObservable(): Observable<Boolean> {
        return upNextStateSubject
                .distinctUntilChanged()
                .share()
    }
}
