package com.evtetec.datg.android.androidtv.content.action

import com.evtetec.datg.groot.Groot

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.reflect.KClass

import o8.o_2

/**
 * Singleton, so every injected caller posts to and listens on the same subject.
 */
@Singleton
open class ActionHandler @Inject constructor() {

    private val publisher = PublishSubject.G0<ContentAction>()

    fun post(contentAction: ContentAction) {
        Groot.debug(ActionHandler::class.java.simpleName, "post contentAction $contentAction")
        // A PublishSubject does not replay, so only subscribers already present receive this
        // action.
        publisher.onNext(contentAction)
    }

    fun <T : ContentAction> registerFor(actionType: KClass<T>): o_2<T> =
        publisher.i0(actionType.java)

    fun registerFor(vararg contentActionTypes: KClass<out ContentAction>): o_2<out ContentAction> =
        publisher.G {
            // Compares exact runtime classes, so a subclass of a listed type does not match.
            contentActionTypes.any { t -> t == it::class }
        }

    fun register(): o_2<ContentAction> = publisher.V()
}
