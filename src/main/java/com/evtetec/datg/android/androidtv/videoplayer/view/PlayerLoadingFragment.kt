/*
 * Carries the titles in the fragment's arguments, set by newInstance, so the spinner screen can be
 * rebuilt from them. Each resume announces the loading message with the episode title.
 */
package com.evtetec.datg.android.androidtv.videoplayer.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.util.AccessibilityUtil
import com.evtetec.datg.nebula.pluto.model.Video

/**
 * What the player shows while a video loads: a spinner with the show and episode titles of the
 * video on its way, which it also announces for accessibility.
 */
class PlayerLoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Missing titles become empty, and their lines are left out.
        val showTitle = arguments?.getString(ARG_SHOW_TITLE).orEmpty()
        val title = arguments?.getString(ARG_TITLE).orEmpty()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            if (showTitle.isNotEmpty()) addView(TextView(context).apply { text = showTitle })
            if (title.isNotEmpty()) addView(TextView(context).apply { text = title })
        }
    }

    override fun onResume() {
        super.onResume()
        val title = arguments?.getString(ARG_TITLE)
        // Runs on every resume, not only the first; the title may be null.
        AccessibilityUtil.announceForAccessibility(requireContext(), R.string.player_controls_loading_video, title)
    }

    companion object {
        private const val ARG_SHOW_TITLE = "showTitle"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(video: Video?): PlayerLoadingFragment = PlayerLoadingFragment().apply {
            arguments = Bundle().apply {
                // The video's own show title wins over its show's title; a null video stores
                // nulls.
                putString(ARG_SHOW_TITLE, video?.showTitle ?: video?.show?.title)
                putString(ARG_TITLE, video?.title)
            }
        }
    }
}
