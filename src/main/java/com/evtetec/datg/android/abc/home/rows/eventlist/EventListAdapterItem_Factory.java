/*
 * Builds EventListAdapterItem objects for a Dagger graph, giving each one a presenter from the
 * provider; every get() resolves the provider again and constructs a new item.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventListAdapterItem_Factory implements Factory<EventListAdapterItem> {
    private final Provider<EventList.Presenter> presenterProvider;

    public EventListAdapterItem_Factory(Provider<EventList.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public EventListAdapterItem get() {
        // Yields a new item per call; whether items share a presenter depends on how the provider
        // is scoped.
        return newInstance(presenterProvider.get());
    }

    public static EventListAdapterItem_Factory create(Provider<EventList.Presenter> presenterProvider) {
        return new EventListAdapterItem_Factory(presenterProvider);
    }

    public static EventListAdapterItem newInstance(EventList.Presenter presenter) {
        return new EventListAdapterItem(presenter);
    }
}
