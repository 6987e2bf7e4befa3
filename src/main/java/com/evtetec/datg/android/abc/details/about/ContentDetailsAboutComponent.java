/*
 * Dagger subcomponent under ActivityScope that builds objects from ContentDetailsAboutModule and
 * fills the fields of a ContentDetailsAboutActivity through inject.
 */
package com.evtetec.datg.android.abc.details.about;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
    modules = { ContentDetailsAboutModule.class }
)
public interface ContentDetailsAboutComponent {
  void inject(ContentDetailsAboutActivity injectee);
}
