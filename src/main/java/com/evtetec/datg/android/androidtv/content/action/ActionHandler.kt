/*
 * Acts as an app-wide bus for content actions: post pushes each action into one shared
 * PublishSubject, and each stream from registerFor or register sees only actions posted after it
 * subscribes.
 */
package com.evtetec.datg.android.androidtv.content.action

import com.evtetec.datg.groot.Groot

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.reflect.KClass

import io.reactivex.Observable

@Singleton
open class ActionHandler @Inject constructor() {

    private val publisher = PublishSubject.create<ContentAction>()

    fun post(contentAction: ContentAction) {
        Groot.debug(ActionHandler::class.java.simpleName, "post contentAction $contentAction")
        publisher.onNext(contentAction)
    }

    fun <T : ContentAction> registerFor(actionType: KClass<T>): Observable<T> =
        publisher.ofType(actionType.java)

    fun registerFor(vararg contentActionTypes: KClass<out ContentAction>): Observable<out ContentAction> =
        publisher.filter {
            // Exact runtime class match, so subclasses of listed types are dropped, unlike ofType
            // above.
            contentActionTypes.any { t -> t == it::class }
        }

    fun register(): Observable<ContentAction> = publisher.hide()
}
