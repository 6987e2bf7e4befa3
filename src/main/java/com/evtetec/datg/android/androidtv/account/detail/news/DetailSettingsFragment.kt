/*
 * Builds a settings page row by row as the presenter reports its items. onCreate reads the page's
 * items from the arguments and passes them, with this screen, to DetailSettingsModule. Once the
 * view exists, presenter.initializeView drives the add callbacks, and each one inflates a row and
 * appends it to the container in call order. A toggle button takes its state from a starting
 * value, from its function's result when clicked, and from an optional observable. The local
 * station toggles are kept in a list so that a click on one re-reads all of them from the
 * presenter.
 */
package com.evtetec.datg.android.androidtv.account.detail.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.model.ButtonIconItemContent
import com.evtetec.datg.android.androidtv.model.CheckBoxItemContent
import com.evtetec.datg.android.androidtv.model.LabelItemContent
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.model.TextSectionItemContent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * A settings page of the account screen (alerts, local stations, measurement): labels, text
 * sections, toggle buttons and check boxes in the order of the page's items. A toggle shows its
 * state as selected.
 */
class DetailSettingsFragment : Fragment(), DetailSettings.View {

    @Inject
    lateinit var presenter: DetailSettings.Presenter

    private var container: LinearLayout? = null
    private val disposables = CompositeDisposable()

    /**
     * The local station toggles, refreshed together since choosing one station can change others.
     */
    private val localStationButtons = mutableListOf<Pair<Button, ButtonIconItemContent>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, so the presenter still gets a page, just one with
        // no items.
        val items: List<ParcelableItem> = arguments?.getParcelableArrayList<ParcelableItem>(ARG_ITEMS) ?: emptyList()
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(DetailSettingsModule(this, items))
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account_detail_settings, container, false)
        this.container = view.findViewById(R.id.accountDetailSettingsContainer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set container; any add callback made before that returns
        // without adding a row, because inflate yields null.
        presenter.initializeView()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the CompositeDisposable able to take new subscriptions if
        // the view is created again. The button list is emptied because its buttons belong to the
        // old view.
        disposables.clear()
        localStationButtons.clear()
        container = null
        super.onDestroyView()
    }

    /**
     * Returns null once the view is gone, which turns every add callback into a no-op; otherwise
     * the new row is appended after those already added.
     */
    private fun inflate(layoutRes: Int): View? {
        val parent = container ?: return null
        return layoutInflater.inflate(layoutRes, parent, false).also { parent.addView(it) }
    }

    override fun addSection(content: TextSectionItemContent, isLast: Boolean) {
        val section = inflate(R.layout.item_account_section) ?: return
        section.findViewById<TextView>(R.id.accountSectionHeader).setTextOrHide(content.title)
        section.findViewById<TextView>(R.id.accountSectionMessage).setTextOrHide(content.body)
        section.findViewById<TextView>(R.id.accountSectionSubMessage).setTextOrHide(content.link)
        // The layout's button is hidden on every section this page adds.
        section.findViewById<View>(R.id.accountSectionButton).visibility = View.GONE
    }

    override fun addSectionLabel(label: LabelItemContent, isFirst: Boolean, isLast: Boolean) {
        // A row whose root is not a TextView, or one arriving with no container, is skipped
        // without error.
        val textView = inflate(R.layout.item_account_information_header) as? TextView ?: return
        textView.text = label.title
    }

    override fun addButton(
        button: ButtonIconItemContent,
        currentState: Boolean?,
        stateChangedObservable: Observable<Boolean>?,
        buttonFunction: (() -> Boolean?)?
    ) {
        val view = inflate(R.layout.item_account_detail_settings_button) as? Button ?: return
        // Title and subtitle go on separate lines and a null one is left out. For example, title
        // "Alerts" with no subtitle gives just "Alerts", and both null give an empty label.
        view.text = listOfNotNull(button.title, button.subtitle).joinToString("\n")
        // A null starting state shows the button as not selected.
        view.isSelected = currentState ?: false
        if (button.stateKey == LOCAL_STATION_KEY) {
            // Keeping the content with the button lets refreshLocalStations ask about each station
            // by its stateExpected code.
            localStationButtons += view to button
        }
        // Without a function the button gets no click listener, and only the observable can change
        // its state.
        buttonFunction?.let { function ->
            view.setOnClickListener {
                // A null result means the new state arrives through the observable instead.
                function()?.let { view.isSelected = it }
                // Runs after the clicked button's own update, so the presenter's answer in
                // refreshLocalStations decides the state of every station toggle, including this
                // one.
                if (button.stateKey == LOCAL_STATION_KEY) {
                    refreshLocalStations()
                }
            }
        }
        // Pushed states are applied on the main thread, where view properties must be set. The
        // subscription is kept in disposables so it ends along with the view.
        stateChangedObservable?.let { observable ->
            disposables.add(
                observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view.isSelected = it }, { })
            )
        }
    }

    /**
     * Each station toggle is selected exactly when the presenter reports its stateExpected code as
     * chosen; a missing code is passed as empty text.
     */
    private fun refreshLocalStations() {
        localStationButtons.forEach { (view, content) ->
            view.isSelected = presenter.localStationCodeSelected(content.stateExpected ?: "")
        }
    }

    override fun addCheckBox(button: CheckBoxItemContent, currentState: Boolean?, buttonFunction: (Boolean) -> Boolean?) {
        val checkBox = inflate(R.layout.item_account_information_check_box) as? CheckBox ?: return
        checkBox.text = button.title
        checkBox.isChecked = currentState ?: false
        // The function's result is not applied here, so the box keeps whatever the user checked.
        checkBox.setOnCheckedChangeListener { _, isChecked -> buttonFunction(isChecked) }
    }

    companion object {
        private const val ARG_ITEMS = "com.evtetec.datg.android.androidtv.account.detail.items"
        private const val LOCAL_STATION_KEY = "localStationKey"

        @JvmStatic
        fun newInstance(items: List<ParcelableItem>): DetailSettingsFragment = DetailSettingsFragment().apply {
            // The items are copied into an ArrayList because a Bundle accepts parcelable lists
            // only in that type.
            arguments = Bundle().apply { putParcelableArrayList(ARG_ITEMS, ArrayList(items)) }
        }
    }
}
