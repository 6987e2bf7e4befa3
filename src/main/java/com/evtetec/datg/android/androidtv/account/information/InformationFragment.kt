/*
 * A base fragment for account sections made of stacked text blocks and check boxes. onCreate calls
 * the subclass's inject() to set the presenter, onCreateView keeps the inflated container, and
 * onViewCreated asks the presenter to load content, which it draws by calling back into
 * informationView. Each add call inflates one row and appends it, so the order of calls is the
 * order on screen. After the view is destroyed the container is null, and later calls draw
 * nothing.
 */
package com.evtetec.datg.android.androidtv.account.information

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.updatePaddingRelative
import javax.inject.Inject

/**
 * An account section of plain information (Help, About): headed blocks of text, one under the
 * other, in the order the presenter adds them, and optional check boxes. The presenter draws
 * through [informationView].
 */
abstract class InformationFragment : Fragment() {

    @Inject
    lateinit var presenter: Information.Presenter

    private var container: LinearLayout? = null

    /**
     * Subclasses must set presenter here. onCreate calls it before any view exists, so the
     * presenter is ready when onViewCreated uses it.
     */
    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account_information, container, false)
        this.container = view.findViewById(R.id.accountInformationContainer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has stored the container, so add calls made while loading have a
        // place to draw.
        presenter.loadContent()
    }

    override fun onDestroyView() {
        // Releases the destroyed view hierarchy. Add calls that arrive after this return without
        // drawing.
        container = null
        super.onDestroyView()
    }

    /**
     * Shared row builder. A null text skips the row. A null padding keeps what the inflated layout
     * already has; for example, paddingTop 24 with paddingBottom null sets top to 24 and leaves
     * bottom as inflated.
     */
    private fun addText(layoutRes: Int, text: String?, paddingTop: Int? = null, paddingBottom: Int? = null) {
        val parent = container ?: return
        if (text == null) return
        // Inflated with attachToRoot false so the layout params come from the parent, then added
        // to it explicitly below.
        val textView = layoutInflater.inflate(layoutRes, parent, false) as TextView
        textView.text = text
        textView.updatePaddingRelative(
            top = paddingTop ?: textView.paddingTop,
            bottom = paddingBottom ?: textView.paddingBottom
        )
        parent.addView(textView)
    }

    /**
     * The view the presenter draws in; it is this fragment's, with the fragment's context.
     */
    protected val informationView: Information.View = object : Information.View {

        override val context: Context?
            get() = this@InformationFragment.context

        override fun addInformation(header: String, message: String, subHeader: String?, paddingTop: Int?) {
            // Only the header takes the caller's top padding. The sub-header is skipped when null,
            // and the non-null message always follows.
            addText(R.layout.item_account_information_header, header, paddingTop)
            addText(R.layout.item_account_information_sub_header, subHeader)
            addText(R.layout.item_account_information_message, message)
        }

        override fun addInformationWithSubSections(
            header: String,
            paddingBottom: Int?,
            paddingTop: Int?,
            vararg sections: Pair<String?, String?>
        ) {
            // Both paddings apply to the header only. Within a section a null sub-header or
            // message leaves that row out, so a pair of two nulls adds nothing.
            addText(R.layout.item_account_information_header, header, paddingTop, paddingBottom)
            sections.forEach { (subHeader, message) ->
                addText(R.layout.item_account_information_sub_header, subHeader)
                addText(R.layout.item_account_information_message, message)
            }
        }

        override fun addCheckBox(text: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
            val parent = container ?: return
            val checkBox = layoutInflater.inflate(R.layout.item_account_information_check_box, parent, false) as CheckBox
            checkBox.text = text
            checkBox.isChecked = checked
            // The callback receives only the new checked state, not the box itself.
            checkBox.setOnCheckedChangeListener { _, isChecked -> onChecked(isChecked) }
            parent.addView(checkBox)
        }
    }
}
