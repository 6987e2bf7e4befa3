/*
 * Unscoped Dagger subcomponent, built from UpSellModule, that injects the fields of an
 * UpSellDialogFragment.
 */
package com.evtetec.datg.android.abc.details.upsell;

import dagger.Subcomponent;

@Subcomponent(modules = { UpSellModule.class })
public interface UpSellComponent {
  void inject(UpSellDialogFragment injectee);
}
