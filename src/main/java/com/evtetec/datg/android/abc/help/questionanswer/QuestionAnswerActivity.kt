/*
 * Hosts the question-and-answer screen for one HelpIssue that arrives as an intent extra. onCreate
 * injects the presenter through a module built from this activity and the issue, and places a
 * fragment for that issue in the container. It then passes any saved state to the presenter and
 * starts it. This activity only shows the title, because displayQuestions does nothing here. Back
 * and the home arrow both track a page exit before leaving.
 */
package com.evtetec.datg.android.abc.help.questionanswer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.appbar.AbcActionBar
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.HelpQuestion
import javax.inject.Inject

open class QuestionAnswerActivity: BaseActivity(), QuestionAnswer.View {

    @Inject
    lateinit var presenter: QuestionAnswer.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa)

        val issue = intent.getParcelableExtra<HelpIssue>(EXTRA_ISSUE)
        // The issue extra is required: without it, injection is skipped and the first use of the
        // lateinit presenter below throws.
        issue?.let { inject(it) }

        val fragment = if (issue != null) QuestionAnswerFragment.newInstance(issue, false) else null
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.qaFragmentContainer, it, QA_FRAGMENT_TAG)
                .commit()
        }
        // Saved state, which is null on first launch, is handed over before init().
        presenter.saveInstanceState(savedInstanceState)
        presenter.init()
        setupActionBar()
    }

    private fun inject(issue: HelpIssue) {
        getApplicationComponent().plus(QuestionAnswerModule(this, issue)).inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it also tracks the page exit.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        presenter.trackPageExit()
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter writes into the same bundle the activity saves.
        presenter.saveInstanceState(outState)
    }

    override fun displayQuestions(questions: List<HelpQuestion>) {
        // No-op
    }

    override fun displayTitle(title: String) {
        findViewById<AbcActionBar>(R.id.abcActionBar).setTitle(title)
    }

    companion object {

        private const val EXTRA_ISSUE = "com.evtetec.datg.android.starlord.help.questionAnswer.ExtraIssue"
        private const val QA_FRAGMENT_TAG = "QA"

        fun newIntent(context: Context, helpIssue: HelpIssue): Intent {
            // Tablets get the TabletQuestionAnswerActivity subclass; the extra key is the same for
            // both classes.
            val activityClass = if (context.isTablet()) TabletQuestionAnswerActivity::class.java else
                QuestionAnswerActivity::class.java
            val intent = Intent(context, activityClass)
            intent.putExtra(EXTRA_ISSUE, helpIssue)
            return intent
        }
    }
}
