/*
 * Declares a Dagger subcomponent, scoped per fragment, whose inject call fills a HomeFragment's
 * fields from HomeModule and FeaturedChannelsModule bindings.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.common.di.FragmentScope;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = {HomeModule.class, FeaturedChannelsModule.class})
public interface HomeComponent {

    void inject(HomeFragment fragment);

}
