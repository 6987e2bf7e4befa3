/*
 * Shows the My List upsell for one show and forwards each button to an injected presenter scoped
 * to that show's id. newInstance puts id, name and logo URL into the arguments. onCreate reads the
 * id to build the presenter's module before injecting, and onViewCreated reads name and URL to
 * fill the view. Every click is reported through trackClick before its action runs, and the
 * presenter is resumed on each onResume and torn down in onDestroy.
 */
package com.evtetec.datg.android.abc.details.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import javax.inject.Inject

/**
 * Tracked label for the close control, which is looked up as a plain View, so no text is read from
 * it as it is for the two buttons.
 */
private const val DISMISS_CTA = "close modal"
/**
 * Argument keys, written by newInstance and read in onCreate and onViewCreated; both sides use
 * these constants so they always match.
 */
private const val EXTRA_SHOW_ID = "com.evtetec.datg.android.abc.details.upsell.showId"
private const val EXTRA_SHOW_NAME = "com.evtetec.datg.android.abc.details.upsell.showName"
private const val EXTRA_IMAGE_URL = "com.evtetec.datg.android.abc.details.upsell.showImageUrl"

/**
 * Offered when a signed-out user adds a show to My List: create an account or sign in, after
 * which the presenter adds the show. The show's logo is shown, or its name until the logo loads.
 */
class UpSellDialogFragment : DialogFragment(), UpSellView {

    @Inject
    lateinit var presenter: UpSellPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes an empty string, so the module is still built. requireArguments
        // throws when the fragment has no arguments at all, so create it through newInstance.
        val showId = requireArguments().getString(EXTRA_SHOW_ID).orEmpty()
        // Injection has to follow reading the id, since the module built from it supplies the
        // presenter.
        getApplicationComponent().plus(UpSellModule(this, showId)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_one_id_upsell, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A null name leaves the fallback text empty.
        view.findViewById<TextView>(R.id.textViewShowNameFallback).text = args.getString(EXTRA_SHOW_NAME)
        // With no URL no image load starts, and only the name fallback is shown.
        args.getString(EXTRA_IMAGE_URL)?.let { url ->
            Glide.with(this).load(url).into(UpSellDialogFragmentImageTarget(this, view.findViewById(R.id.ivFavoriteShowLogo)))
        }
        view.findViewById<Button>(R.id.upSellCreateAccountButton).setOnClickListener {
            // The label tracked is the button's shown text, so it follows whatever string the
            // layout gives the button.
            presenter.trackClick((it as Button).text.toString())
            presenter.launchRegistration()
        }
        view.findViewById<Button>(R.id.upSellSignInButton).setOnClickListener {
            presenter.trackClick((it as Button).text.toString())
            presenter.launchLogin()
        }
        view.findViewById<View>(R.id.upSellCloseButton).setOnClickListener {
            presenter.trackClick(DISMISS_CTA)
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every onResume, not just the first, including each time the dialog comes back
        // after being covered.
        presenter.resume()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * context is null once the fragment is detached; the error is then dropped instead of shown.
     */
    override fun displayFavoriteNetworkError() {
        context?.let { Toast.makeText(it, R.string.generic_error_message, Toast.LENGTH_LONG).show() }
    }

    companion object {
        /**
         * Only showId is required; a null name or image URL only changes what onViewCreated shows.
         */
        fun newInstance(showId: String, showName: String?, imageUrl: String?): UpSellDialogFragment =
            UpSellDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SHOW_ID, showId)
                    putString(EXTRA_SHOW_NAME, showName)
                    putString(EXTRA_IMAGE_URL, imageUrl)
                }
            }
    }
}
