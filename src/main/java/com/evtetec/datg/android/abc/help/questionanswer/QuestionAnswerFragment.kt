/*
 * Lists the questions and answers of the help issue passed in the arguments, driven by an injected
 * presenter built around that issue. onCreate reads the issue and any saved scroll state.
 * onViewCreated sets up the list and starts the presenter, which calls back displayQuestions and
 * displayTitle. The saved scroll position waits until the first question list arrives, is applied
 * once and then dropped, so a later list is not pushed back to the old place.
 */
package com.evtetec.datg.android.abc.help.questionanswer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.nebula.pluto.model.HelpQuestion
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import javax.inject.Inject

/**
 * Private keys; EXTRA_ISSUE here differs from the activity's value.
 */
private const val EXTRA_ISSUE = "extra_issue"
/**
 * Read with true as the default, so a bundle without this flag still clips the list to its
 * padding.
 */
private const val EXTRA_CLIP_PADDING = "extra_clip_padding"
/**
 * Key of the list layout manager's state inside the saved instance state.
 */
private const val SCROLL_STATE = "scroll_state"

/**
 * The questions and answers of one help issue, as a list. Shown inside the help page (tablets)
 * or in its own screen; the list keeps its scroll position across recreation.
 */
class QuestionAnswerFragment : Fragment(), QuestionAnswer.View {

    @Inject
    lateinit var presenter: QuestionAnswer.Presenter

    /**
     * Layout manager state carried over from a previous instance, waiting for the first
     * displayQuestions; null when there was none or it has already been applied.
     */
    private var scrollState: android.os.Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The issue is required: the presenter's module cannot be built without it, so creation
        // fails at once.
        val issue = requireArguments().getParcelable<HelpIssue>(EXTRA_ISSUE)
            ?: throw IllegalStateException("QuestionAnswerFragment needs a help issue")
        getApplicationComponent().plus(QuestionAnswerFragmentModule(this, issue)).inject(this)
        // On first creation savedInstanceState is null, so there is nothing to restore.
        scrollState = savedInstanceState?.getParcelable(SCROLL_STATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qa, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.qaRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // With clipping off, items scroll into the padding area instead of being cut at it.
            clipToPadding = requireArguments().getBoolean(EXTRA_CLIP_PADDING, true)
        }
        // Started only after the list has its layout manager, because displayQuestions restores
        // the scroll position through that layout manager.
        presenter.init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each step may be null, for example when the view is gone; then nothing is saved and the
        // next instance starts at the top.
        view?.findViewById<RecyclerView>(R.id.qaRecyclerView)?.layoutManager?.onSaveInstanceState()?.let {
            outState.putParcelable(SCROLL_STATE, it)
        }
    }

    override fun displayQuestions(questions: List<HelpQuestion>) {
        view?.findViewById<RecyclerView>(R.id.qaRecyclerView)?.let { list ->
            list.adapter = QuestionAnswerAdapter(questions)
            // Restored after the adapter is set, so the layout manager has items to position
            // against.
            scrollState?.let { list.layoutManager?.onRestoreInstanceState(it) }
            // Cleared so the old position is applied only once, not on every later list.
            scrollState = null
        }
    }

    /**
     * Shown above the list only when the fragment sits inside another page; its own screen shows
     * the title in the action bar.
     */
    override fun displayTitle(title: String) {
        if (activity is QuestionAnswerActivity) return
        view?.findViewById<android.widget.TextView>(R.id.qaTitle)?.let {
            it.text = title
            it.visibility = View.VISIBLE
        }
    }

    override fun showGenericErrorDialog() {}

    override fun showNoInternetConnectionError() {}

    companion object {
        /**
         * clipPadding defaults to true, the same value onViewCreated uses when the flag is
         * missing.
         */
        fun newInstance(issue: HelpIssue, clipPadding: Boolean = true): QuestionAnswerFragment =
            QuestionAnswerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ISSUE, issue)
                    putBoolean(EXTRA_CLIP_PADDING, clipPadding)
                }
            }
    }
}
