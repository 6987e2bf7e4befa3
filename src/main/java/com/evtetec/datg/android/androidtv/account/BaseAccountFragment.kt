package com.evtetec.datg.android.androidtv.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.model.ErrorContent
import com.evtetec.datg.android.androidtv.model.SideBarItemContent
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The account screen: a side bar of sections on the left, the selected section beside it, and the
 * app version and copyright below. Subclasses only choose how the presenter is built.
 */
abstract class BaseAccountFragment : Fragment(), Account.View {

    @Inject
    lateinit var presenter: Account.Presenter

    private var sideBar: AccountSideBar? = null
    private var loadingView: ProgressBar? = null
    private var appVersionTextView: TextView? = null
    private var copyrightTextView: TextView? = null
    private var selectionDisposable: Disposable? = null

    /**
     * The title of the section shown before the current one, sent with the next selection.
     */
    private var currentModuleTitle = ""

    /**
     * The id of the section to select first; empty selects the first entry.
     */
    protected open val currentSubSection: String
        get() = arguments?.getString(ARG_SUB_SECTION) ?: ""

    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        sideBar = view.findViewById(R.id.accountSideBar)
        loadingView = view.findViewById(R.id.accountLoadingView)
        appVersionTextView = view.findViewById(R.id.accountAppVersion)
        copyrightTextView = view.findViewById(R.id.accountCopyright)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionDisposable = sideBar?.selectionChangedEvent()?.subscribe { item ->
            val previousModuleTitle = currentModuleTitle
            currentModuleTitle = item.item.title ?: ""
            presenter.selectHeaderItem(item, activity, previousModuleTitle)
        }
        presenter.initialize()
    }

    override fun onDestroyView() {
        selectionDisposable?.dispose()
        sideBar = null
        loadingView = null
        appVersionTextView = null
        copyrightTextView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun addHeaderItems(headerItems: List<SideBarItemContent>) {
        val bar = sideBar ?: return
        bar.addMenuItems(headerItems, currentSubSection)
        // Attaching the side bar selects its first section; sections that arrive once it is
        // attached (from a request) are selected here instead.
        if (bar.isAttachedToWindow && bar.selectedItem == null) {
            bar.initialItem?.let { bar.selectItem(it) }
        }
    }

    override fun updateHeaderItemSubtitle(key: String, subtitle: String) {
        sideBar?.let { bar ->
            bar.allButtons.firstOrNull { it.first.id == key }?.let { bar.setItemSubtitle(it.first, subtitle) }
        }
    }

    override fun loadAppVersion(appNameRes: Int, versionRes: Int, versionName: String) {
        appVersionTextView?.text = getString(versionRes, getString(appNameRes), versionName)
    }

    override fun loadCopyright(nameRes: Int, copyrightRes: Int, year: String) {
        copyrightTextView?.text = getString(copyrightRes, getString(nameRes), year)
    }

    override fun toggleLoading(show: Boolean) {
        loadingView?.setVisible(show)
    }

    /**
     * A fragment can only be shown while this screen is added and its state is not saved.
     */
    override fun updateFragment(fragment: Fragment): Boolean {
        if (!isAdded || isStateSaved || view == null) {
            return false
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.accountContentContainer, fragment)
            .commitNowAllowingStateLoss()
        return true
    }

    /**
     * The prompt's primary button retries, its secondary one runs the error's second action.
     */
    override fun showPromptDialog(error: ErrorContent) {
        (activity as? BaseActivity)?.showPromptDialog(
            layoutResourceId = R.layout.dialog_prompt_vertical,
            title = error.title,
            message = error.message,
            confirmText = getString(R.string.retry),
            rejectText = getString(R.string.cancel),
            errorCode = error.instrumentationCode.takeIf { it.isNotEmpty() },
            confirm = error.primaryButtonAction,
            reject = error.secondaryButtonAction
        )
    }

    companion object {
        const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.account.layout"
        const val ARG_SUB_SECTION = "com.evtetec.datg.android.androidtv.account.subSection"
        const val ARG_RESOURCE = "com.evtetec.datg.android.androidtv.account.resource"
    }
}
