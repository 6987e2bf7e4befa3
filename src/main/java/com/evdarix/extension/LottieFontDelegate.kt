/*
 * Supplies the typeface Lottie uses for text layers.
 */
package com.evdarix.extension

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.evdarix.R

/**
 * Font delegate to load Lottie fonts
 */
class LottieFontDelegate(
  private val context: Context
) : FontAssetDelegate() {

  /**
   * Ignores fontFamily and returns the same bundled font for every family, or Typeface.DEFAULT
   * when getFont returns null.
   */
  override fun fetchFont(fontFamily: String?): Typeface {
    return ResourcesCompat.getFont(context, fontFamilyRes) ?: Typeface.DEFAULT
  }

  companion object {
    val fontFamilyRes = R.font.futura_lt_pro
  }
}
