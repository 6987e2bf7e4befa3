/*
 * Renders the profile page and forwards its clicks to a Profile.Presenter that Dagger injects in
 * onCreate. onViewCreated wires the buttons once the layout is inflated. The Guardians.onboarding
 * sign-in flag decides whether sign-in uses a text field with a submit button or separate
 * create-account and sign-in buttons. The show and hide methods later toggle those same views when
 * the presenter asks. Most click handlers call toggleButtons(false) after handing off to the
 * presenter, and onResume or a OneId connection error enables the buttons again. Confirmation
 * dialogs report the pressed button through trackDialogClick.
 */
package com.evtetec.datg.android.abc.more

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getMainLogoUrl
import com.evtetec.datg.android.abc.common.extensions.hideKeyboard
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showExternalLinkWarning
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.main.MainActivity
import com.evtetec.datg.android.uicomponents.extentions.disable
import com.evtetec.datg.android.uicomponents.extentions.enable
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.presentation.model.Distributor
import javax.inject.Inject
import javax.inject.Named

private const val TAG = "ProfileFragment"
/**
 * Module title passed to trackDialogClick by both the distributor and OneId sign-out confirmation
 * dialogs.
 */
private const val SIGN_OUT_MODULE_TITLE = "sign out:"
/**
 * Module title tracked for both buttons of the expired-authentication dialog.
 */
private const val AUTH_EXPIRED_MODULE_TITLE = "ttl expired"

/**
 * Calls function after every edit, with true when the field holds at least one character and false
 * when it is empty. The before-change and on-change callbacks are empty, so only the settled text
 * is reported.
 */
fun EditText.addTextWatcher(function: (Boolean) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            function(s.toString().isNotEmpty())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    })
}

class ProfileFragment : NavigationItemFragment(), Profile.View {

  @Inject
  @field:Named("isDebug")
  @JvmField
  var isDebug: Boolean = false

  @Inject
  lateinit var presenter: Profile.Presenter

  /**
   * Parses markup into styled text, using the FROM_HTML_MODE_LEGACY overload on API 24 and later
   * and the one-argument overload before that, then drops trailing whitespace such as the newlines
   * that block tags leave at the end.
   */
  private fun fromHtml(source: String): Spanned {
    val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
      Html.fromHtml(source)
    }
    // i starts one past the end and is decremented before each check, so it stops on the last
    // non-whitespace character. For a result "Sign out\n\n" of length 10, it stops at 7 and the
    // subsequence keeps indexes 0 to 7. An empty or all-whitespace result ends with i at -1 and
    // yields an empty span.
    var i = result.length

    // Trim trailing whitespace.
    while (--i >= 0 && Character.isWhitespace(result[i])) {}
    return result.subSequence(0, i + 1) as Spanned
  }

  /**
   * Left empty; onViewCreated hides the cast menu from the activity for this page.
   */
  override fun onCastStateChanged(isAvailable: Boolean) {}

  private fun inject() {
    // Extends the application component with a ProfilePageModule bound to this fragment as the
    // view, which fills presenter and isDebug. This must run before anything reads presenter.
    getApplicationComponent().plus(ProfilePageModule(this)).inject(this)
  }

  /**
   * Does nothing for a null distributor. Otherwise Glide loads the main logo URL into the logo
   * view, and the distributor name becomes its content description when present. The logo gets a
   * click handler only when the link has a non-empty value.
   */
  private fun setupDistributor(distributor: Distributor?) {
    distributor?.let {
      Glide.with(this).load(it.getMainLogoUrl()).into(requireView().findViewById<ImageView>(R.id.profileDistributorLogo))
      val name = it.name
      if (name != null) {
        requireView().findViewById<ImageView>(R.id.profileDistributorLogo).contentDescription = name
      }

      val link = it.link
      if (link != null) {
        val url = link.value
        if (url != null && url.isNotEmpty()) {
          requireView().findViewById<ImageView>(R.id.profileDistributorLogo).setOnClickListener { view ->
            presenter.trackClick(it.name)
            view.context.showExternalLinkWarning({ presenter.openDistributorLink(link) }, presenter::trackClick)
          }
        }
      }
    }
  }

  /**
   * Enables or disables the five navigation buttons together. The sign-in controls, both sign-out
   * buttons and the debug button are not affected.
   */
  internal fun toggleButtons(enable: Boolean) {
    requireView().findViewById<Button>(R.id.manageAccount).isEnabled = enable
    requireView().findViewById<Button>(R.id.linkTvProvider).isEnabled = enable
    requireView().findViewById<Button>(R.id.profileSettings).isEnabled = enable
    requireView().findViewById<Button>(R.id.profileHelp).isEnabled = enable
    requireView().findViewById<Button>(R.id.profileAbout).isEnabled = enable
  }

  /**
   * Hides the whole distributor section. The separator and link-button lookups are null-checked,
   * while the logo, description and sign-out views are expected to exist in the layout.
   */
  override fun hideAuthentication() {
    requireView().findViewById<View>(R.id.tvProviderHorizontalSeparator)?.setVisible(false)
    requireView().findViewById<Button>(R.id.linkTvProvider)?.setVisible(false)
    requireView().findViewById<ImageView>(R.id.profileDistributorLogo).setVisible(false)
    requireView().findViewById<TextView>(R.id.hbaDescription).setVisible(false)
    requireView().findViewById<Button>(R.id.signOutButton).setVisible(false)
  }

  /**
   * Swaps the progress overlay for the scroll content; showLoading does the reverse.
   */
  override fun hideLoading() {
    requireView().findViewById<FrameLayout>(R.id.progressIndicator).setVisible(false)
    requireView().findViewById<ScrollView>(R.id.contentContainer).setVisible(true)
  }

  /**
   * Hides every OneId view, including the container layout and the separator, whichever sign-in
   * style is configured.
   */
  override fun hideOneId() {
    requireView().findViewById<TextView>(R.id.createAccountTitle).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem1).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem2).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem3).setVisible(false)

    // A missing onboarding or signIn config counts as disabled, so the create-account and sign-in
    // buttons are hidden. With the flag on, the text field and its button are hidden instead. The
    // same test picks the controls in showNotSignedInWithOneId and showSignedInWithOneId.
    if (Guardians.onboarding?.signIn?.enabled != true) {
      requireView().findViewById<Button>(R.id.createAccount).setVisible(false)
      requireView().findViewById<Button>(R.id.oneIdSignIn).setVisible(false)
    } else {
      requireView().findViewById<EditText>(R.id.oneIdSignEditText).setVisible(false)
      requireView().findViewById<Button>(R.id.oneIdSignButton).setVisible(false)
    }
    requireView().findViewById<TextView>(R.id.accountName).setVisible(false)
    requireView().findViewById<Button>(R.id.oneIdSignOut).setVisible(false)
    requireView().findViewById<Button>(R.id.manageAccount).setVisible(false)

    requireView().findViewById<LinearLayout>(R.id.oneIdLayout)?.setVisible(false)
    requireView().findViewById<View>(R.id.profileVerticalSeparator)?.setVisible(false)
  }

  override fun onBackPressed(): Boolean {
    // Tracks leaving the page before the base class decides whether the back press is consumed.
    presenter.trackPageExit()
    return super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A retained instance survives configuration changes, so onCreate and onDestroy run once per
    // retained fragment. Injection and presenter.init are not repeated on rotation, while the view
    // is rebuilt.
    retainInstance = true
    inject()

    // Runs after inject because presenter is lateinit and throws if read before it is assigned.
    presenter.init()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
      inflater.inflate(R.layout.activity_profile, container, false)

  override fun onDestroy() {
    // The presenter is released before the base class tears down the fragment.
    presenter.destroy()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onExitNavigationItem() {
    super.onExitNavigationItem()
    // Leaving through navigation records a page exit, as onBackPressed does.
    presenter.trackPageExit()
  }

  override fun onResume() {
    super.onResume()
    // Buttons disabled by the click that left this page are enabled again on return, and then the
    // OneId sign-in state is checked again.
    toggleButtons(true)
    presenter.checkOneIdSignIn()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // requireActivity() is cast to AppCompatActivity, so hosting this fragment in any other
    // activity type throws ClassCastException.
    CastMenuFragment.hideFromActivity(requireActivity() as AppCompatActivity)
    val toolbar = requireView().findViewById<Toolbar>(R.id.abcToolbar)
    // The second argument is true whenever the host is not MainActivity.
    setupCustomActionBar(toolbar, activity !is MainActivity)

    // Called here, after inflation, because every View method looks up its views through
    // requireView(), which throws before a view exists.
    presenter.refreshViews()

    // Distributor sign-out goes through requestSignOut on the presenter, while OneId sign-out
    // shows its confirmation dialog directly.
    requireView().findViewById<Button>(R.id.signOutButton).setOnClickListener { presenter.requestSignOut() }
    requireView().findViewById<Button>(R.id.oneIdSignOut).setOnClickListener { showOneIdLogoutConfirmation() }
    requireView().findViewById<Button>(R.id.linkTvProvider).apply {
      setOnClickListener {
        presenter.linkTvProvider()
        // Disables the navigation buttons after the presenter call, so further taps on them do
        // nothing until onResume or a OneId error enables them again.
        toggleButtons(false)
      }
    }

    // With the flag on, sign-in uses a text field and submit button, and the create-account and
    // sign-in buttons are removed from the layout.
    if (Guardians.onboarding?.signIn?.enabled == true) {
      requireView().findViewById<EditText>(R.id.oneIdSignEditText).visibility = View.VISIBLE
      requireView().findViewById<Button>(R.id.oneIdSignButton).visibility = View.VISIBLE
      requireView().findViewById<Button>(R.id.createAccount).visibility = View.GONE
      requireView().findViewById<Button>(R.id.oneIdSignIn).visibility = View.GONE

      // The watcher below fires only on edits, so an empty field starts here with the submit
      // button disabled.
      if (requireView().findViewById<EditText>(R.id.oneIdSignEditText).text.isEmpty()) {
        requireView().findViewById<Button>(R.id.oneIdSignButton).isEnabled = false
        requireView().findViewById<Button>(R.id.oneIdSignButton).disable()
      }

      requireView().findViewById<EditText>(R.id.oneIdSignEditText).addTextWatcher { hasText ->
        if (hasText) {
          requireView().findViewById<Button>(R.id.oneIdSignButton).enable()
        } else {
          requireView().findViewById<Button>(R.id.oneIdSignButton).disable()
        }
      }

      // Gaining focus clears the hint; losing focus hides the soft keyboard for that field.
      requireView().findViewById<EditText>(R.id.oneIdSignEditText).onFocusChangeListener =
          View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
              requireView().findViewById<EditText>(R.id.oneIdSignEditText).hint = ""
            } else {
              activity?.hideKeyboard(v)
            }
          }

      requireView().findViewById<Button>(R.id.oneIdSignButton).setOnClickListener {
        // The field text is passed as typed, without trimming. The watcher keeps the button
        // enabled only while that text is non-empty.
        presenter.verifyAccount(requireView().findViewById<EditText>(R.id.oneIdSignEditText).text.toString())
        toggleButtons(false)
      }
    } else {
      // With the flag off or unset, the separate create-account and OneId sign-in buttons each
      // call the presenter and then disable the navigation buttons.
      requireView().findViewById<Button>(R.id.createAccount).setOnClickListener {
        presenter.createAccount()
        toggleButtons(false)
      }
      requireView().findViewById<Button>(R.id.oneIdSignIn).setOnClickListener {
        presenter.oneIdSignIn()
        toggleButtons(false)
      }
    }

    requireView().findViewById<Button>(R.id.manageAccount).setOnClickListener {
      presenter.manageAccount()
      toggleButtons(false)
    }
    requireView().findViewById<Button>(R.id.profileSettings).setOnClickListener {
      // The settings, help, about and debug pages are reached by passing a fixed key to
      // presenter.navigate.
      presenter.navigate("settings")
      toggleButtons(false)
    }
    requireView().findViewById<Button>(R.id.profileHelp).setOnClickListener {
      presenter.navigate("help")
      toggleButtons(false)
    }
    requireView().findViewById<Button>(R.id.profileAbout).setOnClickListener {
      presenter.navigate("about")
      toggleButtons(false)
    }
    // The debug settings button is wired and shown only when the injected isDebug flag is true;
    // otherwise it is removed from the layout.
    if (isDebug) {
      requireView().findViewById<Button>(R.id.profileDebugSettings).setOnClickListener {
        presenter.navigate("debug_settings")
        toggleButtons(false)
      }
      requireView().findViewById<Button>(R.id.profileDebugSettings).visibility = View.VISIBLE
    } else {
      requireView().findViewById<Button>(R.id.profileDebugSettings).visibility = View.GONE
    }
  }

  /**
   * Applies labels to whichever controls the sign-in flag made active. With the flag on,
   * createAccountButton labels the text field's submit button and oneIdSignInButton is unused.
   * With the flag off, they label the create-account and sign-in buttons.
   */
  override fun setMessages(
    createAccountTitle: String,
    createAccountItem1: String,
    createAccountItem2: String,
    createAccountItem3: String,
    createAccountButton: String,
    oneIdSignInButton: String,
    manageAccountButton: String,
    oneIdSignOutButton: String,
    mvpdSignInButton: String,
    settingsButton: String,
    helpButton: String,
    aboutButton: String
  ) {
    requireView().findViewById<TextView>(R.id.createAccountTitle).setText(createAccountTitle)
    requireView().findViewById<TextView>(R.id.createAccountItem1).setText(createAccountItem1)
    requireView().findViewById<TextView>(R.id.createAccountItem2).setText(createAccountItem2)
    requireView().findViewById<TextView>(R.id.createAccountItem3).setText(createAccountItem3)
    if (Guardians.onboarding?.signIn?.enabled == true) {
      requireView().findViewById<Button>(R.id.oneIdSignButton).text = createAccountButton
    } else {
      requireView().findViewById<Button>(R.id.createAccount).text = createAccountButton
      requireView().findViewById<Button>(R.id.oneIdSignIn).text = oneIdSignInButton
    }
    requireView().findViewById<Button>(R.id.manageAccount).text = manageAccountButton
    // Only the OneId sign-out label is parsed as HTML, with its trailing whitespace trimmed by
    // fromHtml.
    requireView().findViewById<Button>(R.id.oneIdSignOut).text = fromHtml(oneIdSignOutButton)
    requireView().findViewById<Button>(R.id.linkTvProvider).text = mvpdSignInButton
    requireView().findViewById<Button>(R.id.profileSettings).text = settingsButton
    requireView().findViewById<Button>(R.id.profileHelp).text = helpButton
    requireView().findViewById<Button>(R.id.profileAbout).text = aboutButton
  }

  /**
   * Informational dialog whose single button only dismisses it.
   */
  override fun showAdobeErrorDialog() {
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.ttl_header)
        .setMessage(R.string.auth_generic_error_message)
        .setPositiveButton(R.string.generic_error_positive_button, null)
        .show()
  }

  /**
   * The second argument controls only the description's visibility. The logo is made visible even
   * for a null distributor, and in that case setupDistributor loads nothing and sets no click
   * handler.
   */
  override fun showAuthenticatedState(distributor: Distributor?, shouldShowHbaDescription: Boolean) {
    requireView().findViewById<View>(R.id.tvProviderHorizontalSeparator)?.setVisible(true)
    requireView().findViewById<Button>(R.id.linkTvProvider)?.setVisible(false)
    requireView().findViewById<ImageView>(R.id.profileDistributorLogo).setVisible(true)
    requireView().findViewById<TextView>(R.id.hbaDescription).setVisible(shouldShowHbaDescription)
    requireView().findViewById<Button>(R.id.signOutButton).setVisible(true)
    setupDistributor(distributor)
  }

  /**
   * Both buttons are tracked under the expired-authentication title. Only the positive button also
   * signs out, and it tracks first.
   */
  override fun showAuthenticationExpiredError(expiredDistributorName: String?) {
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.ttl_header)
        .setMessage(R.string.ttl_message)
        .setPositiveButton(R.string.ttl_positive_button) { _, _ ->
          val value = getString(R.string.ttl_positive_button)
          presenter.trackDialogClick(AUTH_EXPIRED_MODULE_TITLE, value)
          presenter.signOut()
        }
        .setNegativeButton(R.string.ttl_negative_button) { _, _ ->
          val value = getString(R.string.ttl_negative_button)
          presenter.trackDialogClick(AUTH_EXPIRED_MODULE_TITLE, value)
        }
        .show()
  }

  override fun showForcedOneIdLogoutErrorDialog() {
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.oneid_forced_logout_title)
        .setMessage(R.string.oneid_forced_logout_message)
        .setPositiveButton(R.string.generic_error_positive_button, null)
        .show()
  }

  override fun showLoading() {
    requireView().findViewById<FrameLayout>(R.id.progressIndicator).setVisible(true)
    requireView().findViewById<ScrollView>(R.id.contentContainer).setVisible(false)
  }

  /**
   * Shows the link-provider button and hides the logo, description and sign-out button, the
   * reverse of showAuthenticatedState.
   */
  override fun showNotAuthenticatedState() {
    requireView().findViewById<View>(R.id.tvProviderHorizontalSeparator)?.setVisible(true)
    requireView().findViewById<Button>(R.id.linkTvProvider)?.setVisible(true)
    requireView().findViewById<ImageView>(R.id.profileDistributorLogo).setVisible(false)
    requireView().findViewById<TextView>(R.id.hbaDescription).setVisible(false)
    requireView().findViewById<Button>(R.id.signOutButton).setVisible(false)
  }

  /**
   * Shows the create-account texts and the sign-in controls that match the configured flag. It
   * hides the account name, sign-out and manage buttons.
   */
  override fun showNotSignedInWithOneId() {
    requireView().findViewById<TextView>(R.id.createAccountTitle).setVisible(true)
    requireView().findViewById<TextView>(R.id.createAccountItem1).setVisible(true)
    requireView().findViewById<TextView>(R.id.createAccountItem2).setVisible(true)
    requireView().findViewById<TextView>(R.id.createAccountItem3).setVisible(true)
    if (Guardians.onboarding?.signIn?.enabled != true) {
      requireView().findViewById<Button>(R.id.createAccount).setVisible(true)
      requireView().findViewById<Button>(R.id.oneIdSignIn).setVisible(true)
    } else {
      requireView().findViewById<EditText>(R.id.oneIdSignEditText).setVisible(true)
      requireView().findViewById<Button>(R.id.oneIdSignButton).setVisible(true)
    }
    requireView().findViewById<TextView>(R.id.accountName).setVisible(false)
    requireView().findViewById<Button>(R.id.oneIdSignOut).setVisible(false)
    requireView().findViewById<Button>(R.id.manageAccount).setVisible(false)
  }

  override fun showOneIdConnectionError(errorMessage: String) {
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.profile_title_account_error)
        .setMessage(errorMessage)
        .setPositiveButton(android.R.string.ok, null)
        .show()
    // The action that failed left the navigation buttons disabled, so they are enabled again once
    // the error is shown.
    toggleButtons(true)
  }

  override fun showOneIdLogoutConfirmation() {
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.oneid_sign_out_confirmation_title)
        .setMessage(R.string.oneid_sign_out_confirmation_description)
        .setPositiveButton(R.string.sign_out_confirmation_positive_button) { _, _ ->
          val value = getString(R.string.sign_out_confirmation_positive_button)
          presenter.trackDialogClick(SIGN_OUT_MODULE_TITLE, value)
          // On confirm, the click is tracked before oneIdSignOut runs; cancelling only tracks.
          presenter.oneIdSignOut()
        }
        .setNegativeButton(R.string.sign_out_confirmation_negative_button) { _, _ ->
          val value = getString(R.string.sign_out_confirmation_negative_button)
          presenter.trackDialogClick(SIGN_OUT_MODULE_TITLE, value)
        }
        .show()
  }

  override fun showSignOutConfirmation(distributor: String?) {
    // A null argument uses the generic description; otherwise the value is formatted into the
    // distributor variant of the message.
    val description = if (distributor == null) {
      getString(R.string.sign_out_confirmation_description)
    } else {
      getString(R.string.sign_out_confirmation_description_distributor, distributor)
    }
    CustomAlertDialogBuilder(requireContext())
        .setTitle(R.string.sign_out_confirmation_title)
        .setMessage(description)
        .setPositiveButton(R.string.sign_out_confirmation_positive_button) { _, _ ->
          presenter.signOut()
          // Here signOut runs before the click is tracked, the opposite order from the OneId
          // dialog.
          val value = getString(R.string.sign_out_confirmation_positive_button)
          presenter.trackDialogClick(SIGN_OUT_MODULE_TITLE, value)
        }
        .setNegativeButton(R.string.sign_out_confirmation_negative_button) { _, _ ->
          val value = getString(R.string.sign_out_confirmation_negative_button)
          presenter.trackDialogClick(SIGN_OUT_MODULE_TITLE, value)
        }
        .show()
  }

  /**
   * Mirror of showNotSignedInWithOneId; a null accountName sets a null text on the name label.
   */
  override fun showSignedInWithOneId(accountName: String?) {
    requireView().findViewById<TextView>(R.id.createAccountTitle).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem1).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem2).setVisible(false)
    requireView().findViewById<TextView>(R.id.createAccountItem3).setVisible(false)
    if (Guardians.onboarding?.signIn?.enabled != true) {
      requireView().findViewById<Button>(R.id.createAccount).setVisible(false)
      requireView().findViewById<Button>(R.id.oneIdSignIn).setVisible(false)
    } else {
      requireView().findViewById<EditText>(R.id.oneIdSignEditText).setVisible(false)
      requireView().findViewById<Button>(R.id.oneIdSignButton).setVisible(false)
    }
    requireView().findViewById<TextView>(R.id.accountName).setVisible(true)
    requireView().findViewById<TextView>(R.id.accountName).text = accountName
    requireView().findViewById<Button>(R.id.oneIdSignOut).setVisible(true)
    requireView().findViewById<Button>(R.id.manageAccount).setVisible(true)
  }

  companion object {
    /**
     * Creates the fragment with no arguments; everything else comes from injection and the
     * presenter.
     */
    fun newInstance(): Fragment {
      return ProfileFragment()
    }
  }
}
