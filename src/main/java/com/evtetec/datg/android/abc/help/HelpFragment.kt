/*
 * Hosts the help page: a list of issues and a child fragment that shows the chosen topic.
 * Injection in onCreate must come before restoring presenter state. onViewCreated attaches a
 * HelpAdapter to the RecyclerView before calling presenter.init(), so data callbacks find the
 * adapter in place. The presenter calls back onDataSetChanged and showTopic, while lifecycle,
 * save, back and exit events are forwarded to it.
 */
package com.evtetec.datg.android.abc.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.addOneTimeOnGlobalLayout
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment
import com.evtetec.datg.nebula.pluto.model.HelpIssue

import javax.inject.Inject

class HelpFragment : NavigationItemFragment(), Help.View {
    @Inject
    lateinit var presenter: Help.Presenter

    private var qaFragment: Fragment? = null

    private var adapter: HelpAdapter? = null
    private var helpIssueList: RecyclerView? = null

    /**
     * Builds a subcomponent with HelpModule bound to this fragment as the view and fills the
     * presenter field.
     */
    private fun inject() {
        getApplicationComponent()
                .plus(HelpModule(this))
                .inject(this)
    }

    /**
     * Records page exit before the default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        presenter.trackPageExit()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so reading it before inject would throw
        // UninitializedPropertyAccessException.
        inject()
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    /**
     * Rebinds every row, then waits for the next layout pass so the rows exist before moving the
     * highlight to the presenter's selected issue; the progress bar is hidden either way.
     */
    override fun onDataSetChanged() {
        adapter?.notifyDataSetChanged()
        helpIssueList?.addOneTimeOnGlobalLayout {
            adapter?.setSelectedPosition(presenter.selectedIssue)
        }
        hideHelpProgressBar()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        presenter.trackPageExit()
    }

    /**
     * Home goes through onBackPressed so page exit is tracked; the superclass result is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        helpIssueList = getHelpIssueList()
        adapter = getHelpAdapter()
        helpIssueList?.adapter = adapter
        helpIssueList?.layoutManager = LinearLayoutManager(context)

        // Called only after the adapter and layout manager are attached, so an onDataSetChanged
        // callback has a list to refresh.
        presenter.init()
        setupFeedbackTextListener()
    }

    /**
     * super<Help.View> picks the implementation inherited through Help.View.
     */
    override fun showGenericErrorDialog() {
        super<Help.View>.showGenericErrorDialog()
    }

    override fun showNoInternetConnectionError() {
        super<Help.View>.showNoInternetConnectionError()
    }

    override fun showTopic(topic: HelpIssue, hideList: Boolean) {
        val qaFragment = QuestionAnswerFragment.newInstance(topic)
        this.qaFragment = qaFragment
        // Each topic replaces the previous child fragment in the placeholder under the "QA" tag.
        // The transaction may run after state is saved, so state loss is allowed.
        childFragmentManager.beginTransaction().replace(R.id.helpPlaceholder, qaFragment, "QA").commitAllowingStateLoss()
    }

    private fun getHelpAdapter(): HelpAdapter {
        // context!! throws if the fragment is detached; it is called from onViewCreated, where a
        // context is present. Passing true turns on tablet highlighting.
        return HelpAdapter(presenter, context!!, true)
    }

    private fun getHelpIssueList(): RecyclerView? {
        // Returns null if called before the fragment's view exists.
        return view?.findViewById(R.id.helpIssueList)
    }

    private fun hideHelpProgressBar() {
        // Does nothing outside the fragment's view lifecycle.
        view?.findViewById<ProgressBar>(R.id.helpProgressBar)?.setVisible(false)
    }

    private fun setupFeedbackTextListener() {
        // requireView throws when there is no view, so this must run after onCreateView, as it
        // does from onViewCreated.
        requireView().findViewById<TextView>(R.id.feedbackText).setOnClickListener {
            presenter.navigateToFeedbackForm()
        }
    }
}
