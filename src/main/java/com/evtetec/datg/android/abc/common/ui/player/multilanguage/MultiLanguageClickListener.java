/*
 * Callback that receives the chosen BaseTrack, which must not be null, together with an int
 * position.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage;

import com.evtetec.datg.walkman.model.BaseTrack;

import org.jetbrains.annotations.NotNull;

public interface MultiLanguageClickListener {
    void onClick(@NotNull BaseTrack track, int position);
}
