/*
 * Dagger members injector that fills a VodPlayerActivity's injectable fields from five providers,
 * which it stores when constructed. injectMembers first sets the two fields the activity inherits,
 * through BaseActivity_MembersInjector. It then sets the activity's own presenter, end card
 * playlist presenter and geo status repository. Each static inject method writes one field
 * directly, so it can also be called on its own with a value that has already been resolved.
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VodPlayerActivity_MembersInjector
        implements MembersInjector<VodPlayerActivity> {
    private final Provider<Messages.Manager> messagesManagerProvider;

    private final Provider<CastManager> castManagerProvider;

    private final Provider<VodPlayer.Presenter> presenterProvider;

    private final Provider<VodPlayer.EndCardPlaylistPresenter> endCardPlaylistPresenterProvider;

    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

    public VodPlayerActivity_MembersInjector(
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<CastManager> castManagerProvider,
            Provider<VodPlayer.Presenter> presenterProvider,
            Provider<VodPlayer.EndCardPlaylistPresenter> endCardPlaylistPresenterProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
        this.messagesManagerProvider = messagesManagerProvider;
        this.castManagerProvider = castManagerProvider;
        this.presenterProvider = presenterProvider;
        this.endCardPlaylistPresenterProvider = endCardPlaylistPresenterProvider;
        this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    }

    @Override
    public void injectMembers(VodPlayerActivity activity) {
        // Inherited messages and cast fields are set before the activity's own ones. Each
        // provider's get() runs once per injectMembers call, so whether the same object is reused
        // across activities depends on how that provider is bound.
        BaseActivity_MembersInjector.injectMessagesManager(activity, messagesManagerProvider.get());
        BaseActivity_MembersInjector.injectCastManager(activity, castManagerProvider.get());
        injectPresenter(activity, presenterProvider.get());
        injectEndCardPlaylistPresenter(activity, endCardPlaylistPresenterProvider.get());
        injectGeoStatusRepository(activity, geoStatusRepositoryProvider.get());
    }

    /**
     * Builds an injector that only stores the providers; nothing is resolved until injectMembers
     * runs.
     */
    public static MembersInjector<VodPlayerActivity> create(
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<CastManager> castManagerProvider,
            Provider<VodPlayer.Presenter> presenterProvider,
            Provider<VodPlayer.EndCardPlaylistPresenter> endCardPlaylistPresenterProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
        return new VodPlayerActivity_MembersInjector(messagesManagerProvider, castManagerProvider,
                presenterProvider, endCardPlaylistPresenterProvider, geoStatusRepositoryProvider);
    }

    /**
     * The annotation records the exact activity field this setter writes. The plain assignment
     * requires that field to be non-private, since this class reaches it directly from the same
     * package.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.player.VodPlayerActivity.endCardPlaylistPresenter")
    public static void injectEndCardPlaylistPresenter(VodPlayerActivity activity,
            VodPlayer.EndCardPlaylistPresenter endCardPlaylistPresenter) {
        activity.endCardPlaylistPresenter = endCardPlaylistPresenter;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.player.VodPlayerActivity.geoStatusRepository")
    public static void injectGeoStatusRepository(VodPlayerActivity activity,
            GeoStatusRepository geoStatusRepository) {
        activity.geoStatusRepository = geoStatusRepository;
    }

    /**
     * There is no null check here, so a null presenter from the provider would be stored as is.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.player.VodPlayerActivity.presenter")
    public static void injectPresenter(VodPlayerActivity activity, VodPlayer.Presenter presenter) {
        activity.presenter = presenter;
    }
}
