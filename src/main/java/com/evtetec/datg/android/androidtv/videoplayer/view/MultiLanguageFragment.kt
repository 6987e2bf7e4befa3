/*
 * Builds the picker's two columns in code on top of an inflated layout, one focusable label per
 * track, with the selected one marked and focused. Until load hands it a presenter, clicks and
 * close do nothing. After that, a click passes the track and its index to the presenter, and any
 * subscription the presenter returns is kept until the view is destroyed.
 */
package com.evtetec.datg.android.androidtv.videoplayer.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.videoplayer.multilanguage.MultiLanguage
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.BaseTrack
import com.evtetec.datg.walkman.model.TextTrack
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * The audio and caption language picker laid over the player: one column of audio languages and
 * one of caption languages, the current choice of each marked. A pick goes to the presenter,
 * which switches the track and closes the picker.
 */
class MultiLanguageFragment(
    private val audioTracks: List<AudioTrack>?,
    private val subtitleTracks: List<TextTrack>?,
    private val audioSelectedPosition: Int,
    private val subtitleSelectedPosition: Int,
    private val geoStatusRepository: GeoStatusRepository?
) : Fragment(), MultiLanguage.View {

    /** The player screen hears from here when the picker closes. */
    interface MultiLanguageViewListener {
        fun closeMultiLanguageView()
    }

    /**
     * Set only by load; while null, clicks are dropped and close does nothing.
     */
    private var presenter: MultiLanguage.Presenter? = null
    private val disposables = CompositeDisposable()
    /**
     * The presenter reads and changes this through isShowing and setShowing; each new view sets it
     * back to true.
     */
    private var showing = true

    override fun load(presenter: MultiLanguage.Presenter) {
        this.presenter = presenter
    }

    override fun isShowing(): Boolean = showing

    override fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    override fun getAudios(): List<AudioTrack>? = audioTracks

    override fun getSubtitles(): List<TextTrack>? = subtitleTracks

    override fun close() {
        presenter?.backPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here (false), because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_dialog_multi_language, container, false) as ViewGroup
        val columns = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        columns.addView(column(audioTracks, audioSelectedPosition))
        columns.addView(column(subtitleTracks, subtitleSelectedPosition))
        root.addView(columns, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showing = true
    }

    override fun onDestroyView() {
        // Cancels any work a pick started, so none of it outlives the views.
        disposables.clear()
        super.onDestroyView()
    }

    private fun column(tracks: List<BaseTrack>?, selectedPosition: Int): LinearLayout {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A null list gives an empty column. A selected position outside the list, such as -1,
        // marks and focuses nothing; with three tracks and position 1, the second label is
        // selected and focused.
        tracks?.forEachIndexed { position, track ->
            val label = TextView(requireContext()).apply {
                text = labelOf(track)
                isFocusable = true
                isSelected = position == selectedPosition
                setOnClickListener { presenter?.onClick(track, position)?.let { disposables.add(it) } }
            }
            column.addView(label)
            // The post waits until the label is attached to the window, when it can take focus.
            if (position == selectedPosition) label.post { label.requestFocus() }
        }
        return column
    }

    /** The language's own name when the tag is known, else the tag as given. */
    private fun labelOf(track: BaseTrack): String {
        val tag = track.languageTrack
        // A null tag gives an empty label, while an empty tag and "und" are shown as they are.
        if (tag.isNullOrEmpty() || tag == "und") return tag ?: ""
        val locale = Locale.forLanguageTag(tag)
        // The name is given in the language itself, so "es" shows "español"; a tag that parses to
        // no language gives an empty name, and the raw tag is shown instead.
        return locale.getDisplayLanguage(locale).takeIf { it.isNotEmpty() } ?: tag
    }
}
