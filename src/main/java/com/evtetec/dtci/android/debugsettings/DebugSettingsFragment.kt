/*
 * onAttach asks the application for a component, but only when it implements
 * DebugSettingsComponentProvider, and that component injects presenter. onViewCreated finds the
 * environment text view, wires the button to presenter.resetDebugSettings and calls
 * presenter.refresh. The presenter then pushes its text back through showEnvironment.
 */
package com.evtetec.dtci.android.debugsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R

/**
 * Debug screen: shows the service environment the app talks to and switches between production
 * and QA (which clears local data and restarts the app).
 */
class DebugSettingsFragment : Fragment() {

    /**
     * Public and non-final so the injector can set it. It stays null when the application offers
     * no component, which is why every use goes through a null check.
     */
    @JvmField
    var presenter: DebugSettingsPresenter? = null

    /**
     * Set only between onViewCreated and onDestroyView. While it is null, showEnvironment does
     * nothing.
     */
    private var environmentText: TextView? = null

    /** The application builds the subcomponent that injects the presenter. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as? DebugSettingsComponentProvider)
            ?.provideDebugSettingsComponent(DebugSettingsModule(this))
            ?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dtci_debug_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        environmentText = view.findViewById(R.id.debugSettingsEnvironment)
        view.findViewById<Button>(R.id.debugSettingsToggleEnvironment).setOnClickListener {
            presenter?.resetDebugSettings()
        }
        // Runs after environmentText is found, so text the presenter sends straight back through
        // showEnvironment has a view to land in.
        presenter?.refresh()
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so the fragment holds no reference to a destroyed view.
        environmentText = null
        super.onDestroyView()
    }

    fun showEnvironment(text: String) {
        environmentText?.text = text
    }

    companion object {
        @JvmStatic
        fun newInstance() = DebugSettingsFragment()
    }
}
