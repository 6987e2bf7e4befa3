package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.nebula.config.model.Brand

/**
 * The brand of the video to play: the video's own brand, else its show's (as the early auth check
 * reads it).
 */
val PlayerData.brand: Brand?
    get() = video.brand ?: video.show.brand
