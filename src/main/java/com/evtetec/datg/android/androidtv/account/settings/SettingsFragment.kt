/*
 * Hosts the account Settings section and builds its rows from presenter calls. onCreate makes a
 * SettingsModule from the layout argument and this view, adds it to the application component and
 * injects the presenter. onViewCreated then starts the presenter, which fills the container
 * through loadHeader, loadMessage and loadButton. Each header inflates a section that becomes
 * current, so later messages and buttons go into the newest section. onDestroyView ends the
 * presenter and then drops every view reference.
 */
package com.evtetec.datg.android.androidtv.account.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Layout
import javax.inject.Inject

/**
 * The Settings section of the account screen: one section (header, message, button) per setting,
 * in the order the presenter loads them. Each header starts a new section.
 */
class SettingsFragment : Fragment(), Settings.View {

    /**
     * Injection in onCreate sets this before onViewCreated reads it.
     */
    @Inject
    lateinit var presenter: Settings.Presenter

    private var sectionsContainer: LinearLayout? = null
    private var errorTextView: TextView? = null
    private var currentSection: View? = null

    /**
     * The button pressed last; a button load without an action relabels it.
     */
    private var pressedButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate. The layout is null when no argument was stored.
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(SettingsModule(arguments?.getParcelable(ARG_LAYOUT), this))
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated unattached because the fragment attaches the view it returns.
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)
        sectionsContainer = view.findViewById(R.id.accountSettingsContainer)
        errorTextView = view.findViewById(R.id.accountSettingsError)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container and error views are found before this call, so the loads it triggers have
        // targets.
        presenter.initialize()
    }

    override fun onDestroyView() {
        // The presenter is destroyed while the view references are still set, so any load it makes
        // during teardown still finds views.
        presenter.destroy()
        sectionsContainer = null
        errorTextView = null
        currentSection = null
        pressedButton = null
        super.onDestroyView()
    }

    override fun loadHeader(header: String) {
        // Calls made before onCreateView or after onDestroyView find no container and do nothing.
        val parent = sectionsContainer ?: return
        val section = layoutInflater.inflate(R.layout.item_account_section, parent, false)
        // Sections are appended, so they appear in the order their headers were loaded.
        parent.addView(section)
        currentSection = section
        section.findViewById<TextView>(R.id.accountSectionHeader).setTextOrHide(header)
    }

    override fun loadMessage(message: String) {
        // Before the first header no section is current, so the message is dropped.
        currentSection?.findViewById<TextView>(R.id.accountSectionMessage)?.setTextOrHide(message)
    }

    override fun loadButton(text: String, action: (() -> Unit)?) {
        // This path sets the text directly and does not change visibility. Example: a section
        // loads "Clear" with an action and the user presses it. The action loads "Cleared" without
        // one, and that button is relabelled even if a later header made another section current.
        if (action == null) {
            (pressedButton ?: currentSection?.findViewById(R.id.accountSectionButton))?.text = text
            return
        }
        // A button with an action always goes into the current section. pressedButton changes only
        // when the button is clicked.
        currentSection?.findViewById<Button>(R.id.accountSectionButton)?.let { button ->
            button.setTextOrHide(text)
            // The button is recorded and the old error hidden before the action runs. An
            // action-less load made during the action therefore targets this button, and an error
            // the action shows stays visible.
            button.setOnClickListener {
                pressedButton = button
                errorTextView?.setVisible(false)
                action()
            }
        }
    }

    override fun showErrorMessage(message: String) {
        errorTextView?.setTextOrHide(message)
    }

    companion object {
        private const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.account.settings.layout"

        @JvmStatic
        fun newInstance(layout: Layout?): SettingsFragment = SettingsFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_LAYOUT, layout) }
        }
    }
}
