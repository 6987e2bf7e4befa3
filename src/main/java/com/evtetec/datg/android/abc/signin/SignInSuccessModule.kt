/*
 * Carries the values read from the sign-in success intent and hands them, together with services
 * supplied by the graph, to a new SignInSuccessPresenter. It also supplies the channel adapter
 * factory. The activity passes itself as the view when it builds this module in its inject step.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.channel.ChannelAdapterFactory
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout

import dagger.Module
import dagger.Provides

@Module
class SignInSuccessModule(
        private val view: SignInSuccess.View,
        private val playerData: PlayerData?,
        private val heroData: HeroData?,
        private val selectedChannelId: String?,
        private val layout: Layout?,
        private val layoutType: AuthLayoutType,
        private val brand: Brand?) {

    /**
     * Activity-scoped, so the component keeps one presenter. The view and the intent values come
     * from this module's constructor, while the services are resolved from the graph.
     */
    @ActivityScope
    @Provides
    fun provideSignInSuccessPresenter(
            authenticationManager: AuthenticationManager,
            userConfigRepository: UserConfigRepository,
            navigator: Navigator,
            analyticsTracker: AnalyticsTracker,
            messagesManager: Messages.Manager,
            deepLinkManager: DeepLinkManager): SignInSuccess.Presenter = SignInSuccessPresenter(view, authenticationManager, userConfigRepository, navigator, playerData, heroData, layoutType, layout, analyticsTracker, messagesManager, brand, selectedChannelId, deepLinkManager)

    /**
     * Channel items are built from the item_channel layout. The activity uses this factory both
     * for view holders and for mapping channels to items.
     */
    @ActivityScope
    @Provides
    fun provideChannelAdapterItemFactory(): AdapterItem.Factory = ChannelAdapterFactory(R.layout.item_channel)
}
