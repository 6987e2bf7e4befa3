/*
 * Declares two qualified values a component exposes to casting code.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.common.constants.DaggerConstantsKt;

import javax.inject.Named;

public interface CastComponent {
    @Named("castReceiverId")
    String castReceiverId();

    @Named(DaggerConstantsKt.CAST_EXPANDED_CHOOSER)
    Cast.ExpandedFragmentChooser castExpandedChooser();
}
