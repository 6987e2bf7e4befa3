/*
 * Dagger subcomponent with activity scope that combines ContentDetailsModule and
 * FeaturedChannelsModule to inject a ContentDetailsActivity.
 */
package com.evtetec.datg.android.abc.details;

import com.evtetec.datg.android.abc.common.di.ActivityScope;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {ContentDetailsModule.class, FeaturedChannelsModule.class})
public interface ContentDetailsComponent {
    void inject(ContentDetailsActivity activity);
}
