package com.evtetec.datg.android.abc.common

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * Keeps its own mutable copy of the given list and pushes the list on every change.
 */
class ObservableList<T>(list: List<T>) {

    /**
     * Gets the list
     *
     * @return the list
     */
    val list: MutableList<T> = mutableListOf()

    private val publishSubject: BehaviorSubject<List<T>>

    /**
     * Gets the observable
     *
     * @return the observable
     */
    val listObservable: Observable<List<T>>
        get() = publishSubject.debounce(500L, TimeUnit.MILLISECONDS)

    init {
        this.publishSubject = BehaviorSubject.create<List<T>>()
        this.list.addAll(list)
        // This first push sends the constructor argument, not the internal copy. Later pushes send
        // the internal list itself, so holders of an emitted list see later changes.
        publishSubject.onNext(list)
    }

    /**
     * Add item
     *
     * @param item the item to add
     */
    fun addItem(item: T) {
        // Duplicates are ignored and trigger no push.
        if (!list.contains(item)) {
            list.add(item)
            publishSubject.onNext(list)
        }
    }

    /**
     * Clear
     */
    fun clear() {
        list.clear()
        publishSubject.onNext(list)
    }

    /**
     * Remove item
     *
     * @param item the item to remove
     */
    fun removeItem(item: T) {
        // Pushes even when the item was absent and nothing changed.
        list.remove(item)
        publishSubject.onNext(list)
    }

    fun contains(item: T): Boolean {
        return list.contains(item)
    }
}
