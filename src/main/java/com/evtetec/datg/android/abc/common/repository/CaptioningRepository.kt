/*
 * Tracks whether captions are enabled, seeding the flag from the stored preference or else from
 * the system captioning setting. Later system changes are mirrored into storage and into a
 * BehaviorSubject. It also converts the system caption style into the player's CaptionStyle and a
 * Cast TextTrackStyle. Calling reset clears the stored flag and stops listening for system
 * changes.
 */
package com.evtetec.datg.android.abc.common.repository

import android.content.Context
import android.view.accessibility.CaptioningManager

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getTypeface
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.walkman.model.CaptionStyle
import com.google.android.gms.cast.TextTrackStyle

import io.reactivex.subjects.BehaviorSubject

import kotlin.math.max

class CaptioningRepository(private val captioningKyln: KylnInternalStorage, private val captioningManager: CaptioningManager) {

    /**
     * Starts at false and then receives only real changes, so a new subscriber first gets the
     * current value.
     */
    val captionChangedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val changeListener = object : CaptioningManager.CaptioningChangeListener() {
        override fun onEnabledChanged(enabled: Boolean) {
            super.onEnabledChanged(this@CaptioningRepository.enabled)
            this@CaptioningRepository.enabled = enabled
        }
    }

    var enabled: Boolean = false
        set(value) {
            if (field != value) {
                captionChangedSubject.onNext(value)
                captioningKyln.put(ENABLED, value)
                field = value
            }
        }

    init {
        captioningManager.addCaptioningChangeListener(changeListener)
        // A stored preference wins over the system setting; only when nothing is stored does the
        // system value apply.
        enabled = captioningKyln.get(ENABLED, Boolean::class.java) ?: captioningManager.isEnabled
    }

    fun getCaptionsStyle(context: Context): CaptionStyle {
        val default = context.getTypeface(R.string.typeface_regular)
        val captionStyle = captioningManager.userStyle

        val typeface = captionStyle.typeface ?: default
        // Converts the font scale to a percentage with a floor of 50: 0.25 gives 25 and is raised
        // to 50, while 1.5 gives 150.
        val fontScale = max(((captioningManager.fontScale * 100).toInt()), 50)

        return CaptionStyle(captionStyle.foregroundColor, fontScale,
                CaptionStyle.EdgeType.NONE, typeface, captionStyle.backgroundColor).also {
            it.windowColor = captionStyle.windowColor
        }
    }

    /**
     * Removing the listener means later system toggles no longer update enabled or the subject.
     */
    fun reset() {
        captioningKyln.remove(ENABLED)
        captioningManager.removeCaptioningChangeListener(changeListener)
    }

    fun getCastTextTrackStyle(context: Context?): TextTrackStyle? = context?.let {
        TextTrackStyle.fromSystemSettings(it)
    }

    companion object {
        private const val ENABLED = "captioning_enabled_pref"
    }
}
