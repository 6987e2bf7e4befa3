/*
 * Shows a full-screen dialog with two lists, one for audio tracks and one for subtitle tracks,
 * each run by a MultiLanguageOptionsAdapter that reports taps back to this fragment's onClick. A
 * tap is passed to the MultiLanguageViewListener. The stream it returns gives the position to
 * mark, and only then does the check mark move in the matching list. For subtitles, the listener
 * is also told to finish the selection. The companion's show sets the listener before the dialog
 * is added, which onCreate relies on. All subscriptions are collected in one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.BaseTrack
import com.evtetec.datg.walkman.model.TextTrack
import io.reactivex.disposables.CompositeDisposable

/**
 * Dialog for picking audio and subtitle tracks. Each list shows its initial position as selected
 * until the listener confirms a new one.
 * The tracks and the listener are held by the instance, so the dialog is dismissed rather than
 * restored after recreation.
 */
class MultiLanguageDialogFragment(
    private val audios: List<AudioTrack>? = null,
    private val subtitles: List<TextTrack>? = null,
    private val initialAudioPosition: Int = 0,
    private val initialSubtitlePosition: Int = 0,
    private val geoStatusRepository: GeoStatusRepository? = null
) : DialogFragment(), MultiLanguageClickListener {

    /**
     * Assigned in onCreateDialog and read later by onClick callbacks to reach the audio or
     * subtitle box.
     */
    private lateinit var contentView: View
    private var listener: MultiLanguageViewListener? = null
    /**
     * Holds the subscriptions to the listener's selection streams, so they end together when the
     * fragment is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Used by both show and dismiss, so dismiss finds the instance that show added.
        private const val ML_DIALOG_FRAGMENT_TAG =
            "com.evtetec.datg.android.abc.common.ui.player.multilanguage.ML_DIALOG_FRAGMENT_TAG"

        // The listener is set before show is called, so onCreate sees it as non-null and keeps the
        // dialog open.
        fun <T : AppCompatActivity> show(
            view: T,
            audios: List<AudioTrack>?,
            subtitles: List<TextTrack>?,
            initialAudioPosition: Int,
            initialSubtitlePosition: Int,
            geoStatusRepository: GeoStatusRepository,
            listener: MultiLanguageViewListener? = null
        ) {
            val fragment = MultiLanguageDialogFragment(
                audios,
                subtitles,
                initialAudioPosition,
                initialSubtitlePosition,
                geoStatusRepository
            )
            fragment.listener = listener
            fragment.show(
                view.getSupportFragmentManager().beginTransaction(),
                ML_DIALOG_FRAGMENT_TAG
            )
        }

        // State loss is allowed, so this call can still run after the activity has saved its
        // state.
        fun dismiss(fragmentManager: FragmentManager) {
            val popupFragment = fragmentManager
                .findFragmentByTag(ML_DIALOG_FRAGMENT_TAG) as DialogFragment
            popupFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * The view is either the audio box or the subtitle box. All rows are redrawn, so the old row
     * hides its check and the new row shows it. If the view is missing, or the recycler holds
     * another adapter type, nothing happens.
     */
    private fun changeSelectedOptionPosition(position: Int, view: View?) {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.optionsRecycler)
        val currentAdapter = recyclerView?.adapter as? MultiLanguageOptionsAdapter
        currentAdapter?.selectedOption = position
        currentAdapter?.notifyDataSetChanged()
    }

    /**
     * A null track list, or a null geoStatusRepository (through the elvis return), leaves that
     * box's recycler with no adapter, so it shows no rows.
     */
    private fun setupRecyclerView(
        view: View, selectedPosition: Int, tracks: List<BaseTrack>?) {
        tracks ?: return
        val recyclerView = view.findViewById<RecyclerView>(R.id.optionsRecycler)
        recyclerView?.let {
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
            it.adapter = MultiLanguageOptionsAdapter(
                tracks, selectedPosition, this, geoStatusRepository ?: return
            )
        }
    }

    /**
     *  This allows triggering the selection of a desired track.
     */
    override fun onClick(element: BaseTrack, position: Int) {
        // Any track that is not an AudioTrack is treated as a subtitle. The mark follows the
        // emitted position, not the tapped one. For example, if row 2 is tapped but the stream
        // emits 0, row 0 stays checked.
        val disposable = when (element) {
            is AudioTrack -> {
                listener?.onNewAudioSelection(position)?.subscribe { newPosition ->
                    changeSelectedOptionPosition(newPosition, contentView.findViewById(R.id.audioBox))
                }
            }
            else -> {
                listener?.onNewSubtitleSelection(position)?.subscribe { newPosition ->
                    changeSelectedOptionPosition(
                        newPosition, contentView.findViewById(R.id.subtitleBox)
                    )
                    // Runs only for subtitles, after the mark has moved to the confirmed position.
                    listener?.finishSubtitleSelection(newPosition)
                }
            }
        }
        // The value is null when no listener is set, because then nothing was subscribed.
        disposable?.let {
            compositeDisposable.add(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) {
            // Recreated by the system without its tracks and listener: nothing could take a choice.
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent because the dialog takes ownership of it through
        // setContentView below.
        contentView = inflater.inflate(R.layout.fragment_dialog_multi_language, null)

        // Close button
        contentView.findViewById<ImageView>(R.id.closeButtonDialogMultiLanguage).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Audio box setup
        val audioBox = contentView.findViewById<View>(R.id.audioBox)
        setupRecyclerView(audioBox, initialAudioPosition, audios)

        // Subtitle box setup
        val subtitleBox = contentView.findViewById<View>(R.id.subtitleBox)
        setupRecyclerView(subtitleBox, initialSubtitlePosition, subtitles)

        // Both boxes use the same titleGroup id, so each title is looked up inside its own box
        // rather than in contentView.
        audioBox.findViewById<TextView>(R.id.titleGroup).apply {
            text =  getString(R.string.multiple_audio_title)
        }

        subtitleBox.findViewById<TextView>(R.id.titleGroup).apply {
            text = getString(R.string.multiple_subtitles_title)
        }

        // The back key and outside touches are disabled, so only the close button or the
        // companion's dismiss closes the dialog.
        return super.onCreateDialog(savedInstanceState)
            .apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setContentView(contentView)
                }
    }

    override fun onDestroy() {
        // Disposed before super, so no selection callback can touch the views after the fragment
        // is gone.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then. The window fills the screen
        // with a transparent background, so only the inflated layout is drawn.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
