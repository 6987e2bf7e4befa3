package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.chromecast.Cast;

import javax.inject.Named;

public interface CastComponent {
    @Named("castReceiverId")
    String castReceiverId();

    @Named("castExpandedChooser")
    Cast.ExpandedFragmentChooser castExpandedChooser();
}
