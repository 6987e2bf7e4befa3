/*
 * Loads the help issues for the help screen, keeps them in a list, and handles issue selection,
 * navigation and analytics. init subscribes to page-exit events and then fetches issues only when
 * the list is empty; otherwise it just refreshes the view. The fetch runs on subscribeOn and
 * delivers on observeOn. It appends the first help module's issues, builds analytics data, tracks
 * a page view and selects the first issue without counting a click. Tablets show the chosen topic
 * in place and save it with the instance state. Phones open a question-answer screen when an issue
 * is tapped.
 */
package com.evtetec.datg.android.abc.help

import android.content.Context
import android.os.Bundle
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Help as HelpModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler

class HelpPresenter(
    private val contentManager: Content.Manager,
    private val navigator: Navigator,
    override val view: Help.View,
    private val context: Context,
    override val analyticsTracker: AnalyticsTracker,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Help.Presenter {
    /**
     * Filled by the fetch or by restoreInstanceState; a non-empty list at init skips the fetch.
     */
    override val issues = arrayListOf<HelpIssue>()

    override var shouldTrackPageView: Boolean = true
    override var analyticsLayoutData: AnalyticsLayoutData? = null
    override var selectedIssue: HelpIssue? = null
    /**
     * Both subscriptions are kept so that onDestroy can dispose them.
     */
    private var issuesDisposable: Disposable? = null
    private var pageExitDisposable: Disposable? = null

    override fun init() {
        pageExitDisposable = subscribeToPageExitEvents()

        if (issues.isEmpty()) {
            getHelpIssues()
        } else {
            view.onDataSetChanged()
        }
    }

    private fun getHelpIssues() {
        issuesDisposable =
                contentManager.loadHelpIssues()
                        .subscribeOn(subscribeOn)
                        .observeOn(observeOn)
                        .subscribe({ layout: Layout ->
                            val modules = layout.modules

                            // Null modules or no help module give a null help and no issues, but
                            // analytics data is still built below.
                            val help: HelpModule? = modules?.firstOrNull { it is HelpModule } as? HelpModule
                            val issueList = help?.issues

                            if (issueList != null) {
                                issues.addAll(issueList)
                            }

                            // Must come before trackPageView, which does nothing while
                            // analyticsLayoutData is null.
                            analyticsLayoutData = AnalyticsLayoutData(layout, help)

                            trackPageView()

                            if (issueList != null && issueList.isNotEmpty()) {
                                selectIssue(issueList.first(), false)
                            }

                            view.onDataSetChanged()
                        }, { e ->
                            analyticsTracker.trackPageError(e)
                            // The view is still refreshed on failure, so it can render whatever
                            // issues are already in the list.
                            view.onDataSetChanged()

                            Groot.error("HelpPresenter", "Error when fetching help issues.")
                        })
    }

    override fun navigateToFeedbackForm() {
        // A feedback click is reported only once a page view has been tracked.
        if (hasTrackedPageView) {
            analyticsTracker.trackClick("feedback", analyticsLayoutData)
        }
        navigator.goToFeedback()
        trackPageExit()
    }

    override fun onDestroy() {
        issuesDisposable?.dispose()
        pageExitDisposable?.dispose()
    }

    override fun restoreInstanceState(bundle: Bundle?) {
        super.restoreInstanceState(bundle)

        bundle?.let {
            // The selection is read back only on tablets, matching what saveInstanceState writes.
            val selectedIssue =
                    if (context.isTablet()) bundle.getParcelable<HelpIssue>(EXTRA_SELECTED_ISSUE_ID)
                    else null
            val issuesList: ArrayList<HelpIssue> =
                    bundle.getParcelableArrayList<HelpIssue>(
                            EXTRA_ISSUES) as ArrayList<HelpIssue>
            // The restored issues are appended to any already in the list, not swapped in.
            issues.addAll(issuesList)
            selectedIssue?.let { selectIssue(it) }
        }
    }

    override fun saveInstanceState(bundle: Bundle?) {
        super.saveInstanceState(bundle)

        selectedIssue?.let { if (context.isTablet()) bundle?.putParcelable(EXTRA_SELECTED_ISSUE_ID, it) }
        bundle?.putParcelableArrayList(EXTRA_ISSUES, issues)
    }

    override fun onPause() {}

    override fun onResume() {
        trackPageView()
    }

    override fun trackPageView() {
        // This stays a no-op until the load has produced analyticsLayoutData, so an early onResume
        // records nothing.
        analyticsLayoutData?.let { super.trackPageView() }
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackPageExit(analyticsLayoutData)
    }

    override fun onTrackPageView() {
        analyticsTracker.trackPageView(analyticsLayoutData)
    }

    override fun trackPageExit() {
        onTrackPageExit()
    }

    /**
     * On phones, trackClick true records a page exit and then navigates; false only stores the
     * selection.
     */
    override fun selectIssue(issue: HelpIssue, trackClick: Boolean) {
        if (context.isTablet()) {
            view.showTopic(issue, trackClick)
        } else if (trackClick) {
            trackPageExit()
            navigator.goToQuestionAnswer(issue)
        }

        selectedIssue = issue

        if (trackClick || context.isTablet()) {
            analyticsTracker.trackClick(issue.title, analyticsLayoutData)
        }
    }

    companion object {
        /**
         * Bundle keys for the saved selection and the saved issue list.
         */
        private const val EXTRA_SELECTED_ISSUE_ID = "EXTRA_SELECTED_ISSUE_ID"
        private const val EXTRA_ISSUES = "EXTRA_ISSUES"
    }
}
