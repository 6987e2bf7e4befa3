/*
 * Fragment-scoped Dagger subcomponent that combines LiveModule and FeaturedChannelsModule, with
 * injection entry points for both LiveFragment and LiveFragmentLegacy.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.common.di.FragmentScope;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
    modules = {LiveModule.class, FeaturedChannelsModule.class}
)
public interface LiveComponent {

    void inject(LiveFragment fragment);

    void inject(LiveFragmentLegacy fragment);
}
