/*
 * Dagger subcomponent with fragment scope that builds its graph from ParentalControlModule and
 * injects ParentalControlDialogFragment.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ParentalControlModule.class)
public interface ParentalControlComponent {

    void inject(ParentalControlDialogFragment fragment);
}
