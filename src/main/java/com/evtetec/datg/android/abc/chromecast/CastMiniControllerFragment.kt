/*
 * Restyles the cast framework's mini controller after its layout is built. It applies
 * theme-defined fonts and margins to the title and subtitle, fits the icon inside its bounds and
 * removes the layout's first child.
 */
package com.evtetec.datg.android.abc.chromecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.datg.android.abc.common.extensions.applyTypeface
import com.evtetec.datg.android.abc.common.extensions.getTypedArray
import com.evtetec.datg.android.abc.common.extensions.setRelativeLayoutMargins
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment

class CastMiniControllerFragment : MiniControllerFragment() {
    /**
     * Reads the font asset path from index 0 of the typed array for attr. It applies the font and
     * then runs doOtherStuff only when both the path and the text view exist; otherwise it
     * silently does nothing.
     */
    private fun setFont(view: View?, id: Int, attr: Int, doOtherStuff: (TextView) -> Unit = {}) {
        val textView = view?.findViewById<TextView>(id)
        context?.apply {
            getTypedArray(attr) {
                val font = getString(0)
                if (font != null && textView != null) {
                    this.apply {
                        textView.applyTypeface(assetPath = font)
                        doOtherStuff.invoke(textView)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! asserts that the superclass always returns a view.
        val view: View = super.onCreateView(inflater, container, savedInstanceState)!!

        setFont(view, com.evtetec.datg.android.abc.R.id.title_view, com.evtetec.datg.android.abc.R.attr.castMiniTitleFont) {
            // getDimension returns pixels as a float; toInt truncates it, for example 6.75 becomes
            // 6. A missing context passes a null margin.
            it.setRelativeLayoutMargins(bottom = context?.resources?.getDimension(com.evtetec.datg.android.abc.R.dimen.cast_mini_controller_title_bottom_margin)?.toInt())
        }
        setFont(view, com.evtetec.datg.android.abc.R.id.subtitle_view, com.evtetec.datg.android.abc.R.attr.castMiniSubtitleFont) {
            it.setRelativeLayoutMargins(top = context?.resources?.getDimension(com.evtetec.datg.android.abc.R.dimen.cast_mini_controller_subtitle_top_margin)?.toInt())
        }

        view.findViewById<ImageView>(com.google.android.gms.cast.framework.R.id.icon_view)?.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Drop the first child of the mini controller layout
        (view as? ViewGroup)?.apply {
            removeViewAt(0)
        }
        return view
    }
}
