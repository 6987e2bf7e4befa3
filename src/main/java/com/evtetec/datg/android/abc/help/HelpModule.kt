/*
 * Provides the help presenter for the fragment, built from injected collaborators plus the view
 * the module was created with.
 */
package com.evtetec.datg.android.abc.help

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class HelpModule(private val view: Help.View) {

    /**
     * FragmentScope gives one presenter instance per subcomponent built in HelpFragment.inject.
     */
    @FragmentScope
    @Provides
    fun provideHelpPresenter(
        contentManager: Content.Manager,
        navigator: Navigator,
        context: Context,
        analyticsTracker: AnalyticsTracker): Help.Presenter
        = HelpPresenter(contentManager, navigator, view, context, analyticsTracker)

}
