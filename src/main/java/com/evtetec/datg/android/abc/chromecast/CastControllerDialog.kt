/*
 * Restyles the media route controller dialog after the superclass has built its views. It runs
 * checkCastDialogStyling on the dialog area, gives the dialog area and main control one background
 * color, and sets typefaces, sizes and colors on the device name, title, subtitle and button1. The
 * title's style depends on whether its text differs from the no-media-selected string. Every view
 * lookup is null-safe, so a missing view is skipped rather than crashing.
 */
package com.evtetec.datg.android.abc.chromecast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteControllerDialog
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.applyTypeface
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.setTypeRampStyle

class CastControllerDialog(context: Context, theme: Int = 0) : MediaRouteControllerDialog(context, theme) {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, since it creates the views that the lookups below find.
        super.onCreate(savedInstanceState)

        // Set the background color for the cast controller area
        checkCastDialogStyling(findViewById<View>(R.id.mr_dialog_area))
        val context = context
        val backgroundColor = context.getColorCompat(R.color.cast_dialog_bg)
        findViewById<View>(R.id.mr_dialog_area)?.setBackgroundColor(backgroundColor)
        findViewById<View>(R.id.mr_media_main_control)?.setBackgroundColor(backgroundColor)

        // Customize the device name text style
        var textView = findViewById<TextView>(R.id.mr_name)
        textView?.setTypeRampStyle(R.style.AppTextAppearance_Subtitle1Alt)

        // Customize the title text style
        textView = findViewById(R.id.mr_control_title)
        textView?.apply {
            // Checked once here; a later change of the title text does not restyle it.
            when (mediaHasBeenSelected(context, this)) {
                true -> {
                    applyTypeface(R.string.typeface_regular)
                    // getDimension already returns pixels scaled for the display, so the unit has
                    // to be PX to avoid scaling twice.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.cast_media_title_size)
                    )
                    TypedValue().apply {
                        // Resolves any resource reference, then reads the result as a float for
                        // letterSpacing.
                        context.resources.getValue(R.dimen.cast_media_text_letter_spacing, this, true)
                        letterSpacing = float
                    }
                    setTextColor(context.getColorCompat(R.color.cast_selected_media_title_text))
                }
                false -> {
                    applyTypeface(R.string.typeface_extra_light)
                    setTextColor(context.getColorCompat(R.color.cast_media_title_text))
                }
            }
        }

        // Customize the subtitle text style
        textView = findViewById(R.id.mr_control_subtitle)
        textView?.apply {
            applyTypeface(R.string.typeface_light)
        }

        // Customize the CTA text style
        textView = findViewById(android.R.id.button1)
        textView?.apply {
            // The appearance is applied before the typeface so the typeface set afterwards is the
            // one that remains.
            setStyle(this, context, R.style.AppTextAppearance_ButtonCta2)
            applyTypeface(R.string.typeface_light)
        }
    }

    /**
     * True for any title text other than the exact no-media-selected string, including empty text.
     */
    private fun mediaHasBeenSelected(context: Context, textView: TextView) =
        (textView.text != context.getString(R.string.mr_controller_no_media_selected))

    @Suppress("DEPRECATION")
    private fun setStyle(view: TextView?, context: Context, resId: Int) {
        // From API 23 the context-free setTextAppearance is used; older versions need the
        // deprecated overload that takes a context.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                view?.setTextAppearance(resId)
            }
            else -> {
                view?.setTextAppearance(context, resId)
            }
        }
    }
}
