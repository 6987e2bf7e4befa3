/*
 * Fills the injectable fields of a HomeFragment from nine providers captured when the injector is
 * built. injectMembers resolves the two presenters at once with get(), so the fragment keeps those
 * exact instances. The seven row providers are handed over unresolved, so the fragment can ask
 * them for items later, as often as it needs. Each static inject method writes one field directly,
 * so those fields cannot be private to HomeFragment. The InjectedFieldSignature annotations name
 * the field each method writes, and create is an equivalent entry point to the constructor.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter;
import com.evtetec.datg.android.abc.home.hero.Hero;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListAdapterItem;
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedAdapterItem;
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedAdapterItem;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    /**
     * Queried once per injectMembers call; the fragment receives the resulting presenter, not this
     * provider.
     */
    private final Provider<Home.Presenter> presenterProvider;

    private final Provider<Hero.Presenter> heroPresenterProvider;

    /**
     * Passed to the fragment as-is, so each later get() the fragment makes goes back to this
     * binding, letting one fragment obtain a presenter for every tile row it shows.
     */
    private final Provider<TileRow.Presenter> tileRowPresenterProvider;

    private final Provider<MyListPopulatedAdapterItem> myListPopulatedAdapterItemProvider;

    private final Provider<MyListUnpopulatedAdapterItem> myListUnpopulatedAdapterItemProvider;

    private final Provider<HistoryListAdapterItem> historyListAdapterItemProvider;

    private final Provider<EventListAdapterItem> eventListAdapterItemProvider;

    private final Provider<MarketingModulePresenter> marketingModulePresenterProvider;

    private final Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider;

    /**
     * Only stores references; no provider is asked for a value until injectMembers runs, so
     * creating the injector triggers no binding work.
     */
    public HomeFragment_MembersInjector(
        Provider<Home.Presenter> presenterProvider, Provider<Hero.Presenter> heroPresenterProvider,
        Provider<TileRow.Presenter> tileRowPresenterProvider,
        Provider<MyListPopulatedAdapterItem> myListPopulatedAdapterItemProvider,
        Provider<MyListUnpopulatedAdapterItem> myListUnpopulatedAdapterItemProvider,
        Provider<HistoryListAdapterItem> historyListAdapterItemProvider,
        Provider<EventListAdapterItem> eventListAdapterItemProvider,
        Provider<MarketingModulePresenter> marketingModulePresenterProvider,
        Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {
        this.presenterProvider = presenterProvider;
        this.heroPresenterProvider = heroPresenterProvider;
        this.tileRowPresenterProvider = tileRowPresenterProvider;
        this.myListPopulatedAdapterItemProvider = myListPopulatedAdapterItemProvider;
        this.myListUnpopulatedAdapterItemProvider = myListUnpopulatedAdapterItemProvider;
        this.historyListAdapterItemProvider = historyListAdapterItemProvider;
        this.eventListAdapterItemProvider = eventListAdapterItemProvider;
        this.marketingModulePresenterProvider = marketingModulePresenterProvider;
        this.featuredChannelsAdapterItemProvider = featuredChannelsAdapterItemProvider;
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // The main presenter is resolved before the hero presenter; if a get() throws, fields
        // already assigned stay set and the remaining fields are left untouched.
        injectPresenter(instance, presenterProvider.get());
        injectHeroPresenter(instance, heroPresenterProvider.get());
        // From here on providers are stored unresolved, so nothing is built for these rows during
        // injection; each row item or presenter is created only when the fragment calls get().
        injectTileRowPresenterProvider(instance, tileRowPresenterProvider);
        injectMyListPopulatedAdapterItemProvider(instance, myListPopulatedAdapterItemProvider);
        injectMyListUnpopulatedAdapterItemProvider(instance, myListUnpopulatedAdapterItemProvider);
        injectHistoryListAdapterItemProvider(instance, historyListAdapterItemProvider);
        injectEventListAdapterItemProvider(instance, eventListAdapterItemProvider);
        injectMarketingModulePresenterProvider(instance, marketingModulePresenterProvider);
        injectFeaturedChannelsAdapterItemProvider(instance, featuredChannelsAdapterItemProvider);
    }

    /**
     * Static entry point equivalent to the constructor, taking the same nine providers in the same
     * order.
     */
    public static MembersInjector<HomeFragment> create(
        Provider<Home.Presenter> presenterProvider, Provider<Hero.Presenter> heroPresenterProvider,
        Provider<TileRow.Presenter> tileRowPresenterProvider,
        Provider<MyListPopulatedAdapterItem> myListPopulatedAdapterItemProvider,
        Provider<MyListUnpopulatedAdapterItem> myListUnpopulatedAdapterItemProvider,
        Provider<HistoryListAdapterItem> historyListAdapterItemProvider,
        Provider<EventListAdapterItem> eventListAdapterItemProvider,
        Provider<MarketingModulePresenter> marketingModulePresenterProvider,
        Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {

        return new HomeFragment_MembersInjector(
            presenterProvider,
            heroPresenterProvider,
            tileRowPresenterProvider,
            myListPopulatedAdapterItemProvider,
            myListUnpopulatedAdapterItemProvider,
            historyListAdapterItemProvider,
            eventListAdapterItemProvider,
            marketingModulePresenterProvider,
            featuredChannelsAdapterItemProvider);
    }

    /**
     * Assigns without any null check, so a null argument leaves the fragment holding a null
     * provider; it can be called on its own to set just this field.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.eventListAdapterItemProvider")
    public static void injectEventListAdapterItemProvider(HomeFragment instance,
            Provider<EventListAdapterItem> eventListAdapterItemProvider) {
        instance.eventListAdapterItemProvider = eventListAdapterItemProvider;
    }

    /**
     * Like the other provider setters, it stores the provider itself rather than an instance.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.featuredChannelsAdapterItemProvider")
    public static void injectFeaturedChannelsAdapterItemProvider(HomeFragment instance,
            Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {
        instance.featuredChannelsAdapterItemProvider = featuredChannelsAdapterItemProvider;
    }

    /**
     * Takes an already resolved presenter rather than a provider, matching the field's type; the
     * caller decides when get() runs.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.heroPresenter")
    public static void injectHeroPresenter(HomeFragment instance, Hero.Presenter heroPresenter) {
        instance.heroPresenter = heroPresenter;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.historyListAdapterItemProvider")
    public static void injectHistoryListAdapterItemProvider(HomeFragment instance,
            Provider<HistoryListAdapterItem> historyListAdapterItemProvider) {
        instance.historyListAdapterItemProvider = historyListAdapterItemProvider;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.marketingModulePresenterProvider")
    public static void injectMarketingModulePresenterProvider(HomeFragment instance,
            Provider<MarketingModulePresenter> marketingModulePresenterProvider) {
        instance.marketingModulePresenterProvider = marketingModulePresenterProvider;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.myListPopulatedAdapterItemProvider")
    public static void injectMyListPopulatedAdapterItemProvider(HomeFragment instance,
            Provider<MyListPopulatedAdapterItem> myListPopulatedAdapterItemProvider) {
        instance.myListPopulatedAdapterItemProvider = myListPopulatedAdapterItemProvider;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.myListUnpopulatedAdapterItemProvider")
    public static void injectMyListUnpopulatedAdapterItemProvider(HomeFragment instance,
            Provider<MyListUnpopulatedAdapterItem> myListUnpopulatedAdapterItemProvider) {
        instance.myListUnpopulatedAdapterItemProvider = myListUnpopulatedAdapterItemProvider;
    }

    /**
     * Receives the value injectMembers obtained from presenterProvider.get(); calling it again
     * replaces whatever presenter the fragment held.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.presenter")
    public static void injectPresenter(HomeFragment instance, Home.Presenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * The fragment gets the provider, not a presenter, so each call it makes to get() goes back to
     * the binding.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.home.HomeFragment.tileRowPresenterProvider")
    public static void injectTileRowPresenterProvider(HomeFragment instance,
            Provider<TileRow.Presenter> tileRowPresenterProvider) {
        instance.tileRowPresenterProvider = tileRowPresenterProvider;
    }
}
