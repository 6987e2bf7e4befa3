/*
 * Runs the feedback form: a topic spinner plus email, email-confirmation and feedback text fields,
 * filled from a layout module that arrives through updateScreen and submitted through the injected
 * presenter. setup records the four TextInputLayouts in a fixed order, and that index order is
 * shared with the error messages and with the error ids passed to displayError. sendFeedback
 * checks connectivity and the chosen topic before calling presenter.submitFeedback, and the
 * presenter answers through Feedback.View methods such as displayError and close. Taps, focus
 * changes and spinner selections go to the presenter for tracking, gated by userInteracted.
 */
package com.evtetec.datg.android.abc.help.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isNotConnected
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.extensions.isNullOrEmpty
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.appbar.AbcActionBar
import com.evtetec.datg.nebula.pluto.model.DropdownField
import com.evtetec.datg.nebula.pluto.model.DropdownOption
import com.evtetec.datg.nebula.pluto.model.TextField
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import javax.inject.Inject

open class FeedbackActivity : BaseActivity(), Feedback.View {

    @Inject
    lateinit var presenter: Feedback.Presenter

    /**
     * Stays false until the first onUserInteraction, so focus changes and spinner selections made
     * by the framework at startup are not reported as clicks.
     */
    private var userInteracted = false

    /**
     * True only when the module gave no fields and the built-in topic list is used, in which case
     * sendFeedback submits an empty option id.
     */
    private var defaultOption = false

    /**
     * Spinner position p maps to optionsList[p - 1], because position 0 of the spinner is the
     * prompt entry.
     */
    private var optionsList: List<DropdownOption> = ArrayList()

    /**
     * Order is spinner parent, email, confirmation, feedback; editTextErrorList is indexed the
     * same way, with one message per module field in module order.
     */
    private var editTextLayoutList = mutableListOf<TextInputLayout>()
    private var editTextErrorList = mutableListOf<String>()

    /**
     * Tracking labels for the three text fields; the spinner parent has no entry.
     */
    private var editableComponentWithText = mutableMapOf<TextInputLayout, String>()

    /**
     * Entry 0 is the prompt and the rest are option descriptions, so positions line up with
     * optionsList shifted by one.
     */
    private val arraySpinner = mutableListOf<String>()

    /**
     * Looked up on every access, so it is null whenever the layout has no feedbackSpinner view.
     */
    private val spinner: Spinner?
        get() = findViewById(R.id.feedbackSpinner)

    companion object {
        // Tablets get the TabletFeedbackActivity subclass; every other device gets this class.
        fun newIntent(context: Context): Intent {
            val activity = if (context.isTablet()) {
                TabletFeedbackActivity::class.java
            } else {
                FeedbackActivity::class.java
            }
            return Intent(context, activity)
        }
    }

    /**
     * setup must fill editTextLayoutList before updateScreen indexes it, and inject must come
     * before any presenter call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        setupActionBar()
        setup()
        inject()
        presenter.restoreInstanceState(savedInstanceState)
        presenter.init()
        handleSpinnerTracking()
        setUpListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.feedback, menu)
        return true
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        presenter.trackPageExit()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Routing the home button through onBackPressed makes the up arrow record a page exit
            // too.
            android.R.id.home -> onBackPressed()
            R.id.sendFeedbackMenuItem -> sendFeedback()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userInteracted = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    private fun sendFeedback() {
        presenter.handleFeedbackItemClick("send")
        // Errors from the previous attempt are cleared first, so only the current problem is
        // shown.
        clearErrors()
        if (isNotConnected()) {
            showNoInternetConnectionError()
        } else if (spinner?.selectedItemPosition == AdapterView.INVALID_POSITION || spinner?.selectedItemPosition == 0) {
            displayError(FeedbackActivityKt.TOPIC_INDEX)
        } else {
            val emailAddress: String = findViewById<EditText>(R.id.feedbackEmailEditText).text.toString()
            val emailAddressConfirmation: String = findViewById<EditText>(R.id.feedbackEmailConfirmationEditText).text.toString()
            val feedback: String = findViewById<EditText>(R.id.feedbackYourFeedbackEditText).text.toString()
            val id: String
            if (defaultOption) {
                id = ""
            } else {
                // A selected position of 3 gives optionsList[3 - 1], the third option, because the
                // prompt sits at position 0.
                id = optionsList[(spinner?.selectedItemPosition ?: 0) - (if (spinner?.selectedItemPosition ?: 0 > 0) 1 else 0)].optionId.orEmpty()
            }

            presenter.submitFeedback(id, emailAddress, emailAddressConfirmation, feedback)
        }
    }

    private fun clearErrors() {
        for (layout in editTextLayoutList) {
            layout.error = null
        }
    }

    override fun displayError(id: Int) {
        // An id of 2 with four messages loaded puts message 2 on the confirmation layout; any id
        // outside the loaded messages, including every id when none were loaded, shows the error
        // dialog.
        if (id in 0..(editTextErrorList.size - 1)) {
            editTextLayoutList[id].error = editTextErrorList[id]
        } else {
            // Unexpected Error with no message retrieved
            showErrorDialog(getString(R.string.feedback_error_message, getString(R.string.feedback_url)))
        }
    }

    override fun showNoInternetConnectionError() {
        // The tag of the dialog button that was pressed goes to the presenter for click tracking.
        showNoInternetConnectionErrorDialog { tag ->
            presenter.trackClick(tag)
        }
    }

    override fun showGenericErrorDialog() {
        showGenericErrorDialog { tag ->
            presenter.trackClick(tag)
        }
    }

    private fun inject() {
        // The FeedbackModule built here hands this activity to the presenter as its view.
        getApplicationComponent().plus(FeedbackModule(this)).inject(this)
    }

    private fun setup() {
        // Spinner
        editTextLayoutList.add(findViewById(R.id.feedbackSpinnerParent))
        // Editable Fields
        editTextLayoutList.add(findViewById(R.id.feedbackEmailEditTextParent))
        editTextLayoutList.add(findViewById(R.id.feedbackEmailConfirmationEditTextParent))
        editTextLayoutList.add(findViewById(R.id.feedbackYourFeedbackEditTextParent))

        // Get all component for tracking
        editableComponentWithText[findViewById<TextInputLayout>(R.id.feedbackEmailEditTextParent)] = "email"
        editableComponentWithText[findViewById<TextInputLayout>(R.id.feedbackEmailConfirmationEditTextParent)] = "email confirmation"
        editableComponentWithText[findViewById<TextInputLayout>(R.id.feedbackYourFeedbackEditTextParent)] = "feedback text"
    }

    private fun setUpListeners() {

        for (layout in editTextLayoutList) {
            // The spinner parent is skipped because spinner taps are tracked by the touch listener
            // in handleSpinnerTracking.
            if (layout != findViewById<TextInputLayout>(R.id.feedbackSpinnerParent)) {
                layout.editText?.setOnClickListener {
                    presenter.handleFeedbackItemClick(editableComponentWithText[layout])
                }
                layout.editText?.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus && userInteracted) {
                        presenter.handleFeedbackItemClick(editableComponentWithText[layout])
                    }
                }
            }
        }
    }

    override fun updateScreen(module: LayoutModule?) {
        val fieldModule = module as? com.evtetec.datg.nebula.pluto.model.module.Feedback
        // A module of another type, a null module or one with no fields falls back to the
        // two-entry built-in topic list.
        if (fieldModule == null || fieldModule.fields.isNullOrEmpty()) {
            updateDefaultDropDownField()
        } else {
            fieldModule.fields?.forEach {
                // Adds one message per field in module order, so field i's message sits at index
                // i, matching the layout list only if the module lists fields in the same order.
                editTextErrorList.add(it.errorMessage.orEmpty())
                when (it) {
                    is DropdownField -> {
                        updateDropdownField(it)
                    }
                    else -> {
                        // A text field at position 2 in the module sets its description as the
                        // hint on editTextLayoutList[2].
                        updateFields(it, fieldModule.fields?.indexOf(it) ?: 0)
                    }
                }
            }
        }

        // Attached after the adapter is set, and its callbacks are ignored until the user
        // interacts.
        setupSpinnerListener()

        // ActionBar
        (findViewById<AbcActionBar>(R.id.abcActionBar)).setTitle(resources.getString(R.string.feedback))
        // Falls back to string resources when the module or its values are missing.
        findViewById<TextView>(R.id.feedbackGreetingTextView).text = module?.title ?: resources.getString(R.string.feedback_greeting)
        findViewById<TextView>(R.id.feedbackGreetingInfoTextView).text = fieldModule?.text ?: resources.getString(R.string.feedback_instructions)
    }

    private fun updateDefaultDropDownField() {
        // The prompt goes first so that position 0 stays the "select a topic" entry that
        // sendFeedback rejects.
        arraySpinner.add(getString(R.string.feedback_select_a_topic))
        arraySpinner.add(getString(R.string.feedback_default_option))
        defaultOption = true
        setUpSpinnerAdapter()
        spinner?.invalidate()
    }

    private fun updateDropdownField(dropdownField: DropdownField) {
        // The dropdown's own description serves as the prompt at position 0.
        arraySpinner.add(dropdownField.description)
        optionsList = dropdownField.options

        dropdownField.options.forEach { dropdownOption ->
            arraySpinner.add(dropdownOption.description)
        }

        setUpSpinnerAdapter()
        spinner?.invalidate()
    }

    private fun setUpSpinnerAdapter() {
        val arrayAdapter = ArrayAdapter(
            this,
            R.layout.item_feedback_spinner,
            arraySpinner
        )
        spinner?.adapter = arrayAdapter
    }

    private fun updateFields(field: TextField, position: Int) {
        editTextLayoutList[position].setHint(field.description)
    }

    private fun handleSpinnerTracking() {
        // Hides the soft keyboard whenever the spinner is touched, so it does not cover the
        // dropdown.
        spinner?.setOnTouchListener { _, event ->
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            // Only ACTION_UP is reported, so a tap yields one tracking event rather than one per
            // touch event.
            if (event.action == MotionEvent.ACTION_UP) {
                presenter.handleFeedbackItemClick("spinner")
            }
            // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
            false
        }
    }

    private fun setupSpinnerListener() {
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (userInteracted) {
                    presenter.handleFeedbackItemClick("spinner item " + arraySpinner[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // we don't care when nothing is selected
            }
        }
    }

    override fun close() {

        val snackBar = Snackbar.make(
            findViewById<LinearLayout>(R.id.feedbackTopLayout), R.string.feedback_send_confirmation,
            Snackbar.LENGTH_SHORT
        )
        // finish runs only when the snackbar view is detached, so the confirmation stays visible
        // before the screen closes.
        snackBar.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                finish()
            }
        })

        snackBar.show()
    }
}
