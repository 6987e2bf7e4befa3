/*
 * Shows an upsell dialog that offers to create an account, sign in or cancel, with its texts and
 * poster supplied by an injected presenter. The fragment builds its dependency graph in onCreate
 * from the Layout argument and binds its views in onCreateView. Only then, in onViewCreated, does
 * it start the presenter and wire the buttons, so the presenter's load calls find the views ready.
 * Sign-in and create-account requests return through startOneIdFragment, which either launches an
 * activation activity or swaps in a license-plate fragment. A flag set when the view is torn down
 * stops later close calls from dismissing.
 */
package com.evtetec.datg.android.androidtv.oneid.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.common.extensions.authRequiresOneId
import com.evtetec.datg.android.androidtv.common.extensions.withBundle
import com.evtetec.datg.android.androidtv.common.view.DialogInnerFragment
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import javax.inject.Inject

/**
 * Android TV implementation of the [OneIdUpsell.View] interface.
 */
class OneIdUpsellFragment : DialogInnerFragment(), OneIdUpsell.View {

    /**
     * These lateinit views are assigned in onCreateView, so any load call made before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var titleLabelTextView: TextView
    private lateinit var ctaTextView: TextView
    private lateinit var posterImageView: ImageView
    private lateinit var posterFrame: View
    private lateinit var createAccountButton: Button
    private lateinit var signInButton: Button
    private lateinit var cancelButton: Button

    /**
     * Both injected fields are filled by inject(), which runs from onCreate, so they must not be
     * touched before that.
     */
    @Inject lateinit var presenter: OneIdUpsell.Presenter
    @Inject lateinit var activationRouter: ActivationRouter
    private var viewDestroyed = false // set in onDestroyView so close() no longer dismisses

    /**
     * The module gets this fragment as the view and the layout argument, which is null when none
     * was stored.
     */
    private fun inject(layout: Layout?) {
        AndroidTvApplication.get(requireActivity())
                .applicationComponent
                .plus(OneIdUpsellModule(this, layout))
                .inject(this)
    }

    /**
     * Once onDestroyView has run this is a no-op, so a late presenter call cannot dismiss a
     * torn-down dialog.
     */
    override fun close() {
        if(!viewDestroyed) dismiss()
    }

    override fun loadPoster(url: String?) {
        // With no context, because the fragment is detached, no request is made at all.
        context?.let { c ->
            Glide.with(c)
                    .load(url)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // This runs only on success, so after a failed load the frame keeps
                            // whatever background it had.
                            posterFrame.background = null // clears the frame background once the poster is loaded
                            // Returning false lets Glide go on and set the drawable into
                            // posterImageView itself.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                                  target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            // Returning false leaves failure handling to Glide's normal path for
                            // the target.
                            return false
                        }

                    })
                    .into(posterImageView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here, before any view exists, means the presenter is ready when onViewCreated
        // starts it.
        inject(arguments?.getParcelable(ARG_LAYOUT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_one_id_upsell, container, false)

        titleTextView = view.findViewById(R.id.oneIdUpsellTitle)
        titleLabelTextView = view.findViewById(R.id.oneIdUpsellHeader)
        ctaTextView = view.findViewById(R.id.oneIdUpsellMessage)
        posterImageView = view.findViewById(R.id.oneIdUpsellPoster)
        posterFrame = view.findViewById(R.id.oneIdUpsellPosterFrame)
        createAccountButton = view.findViewById(R.id.oneIdUpsellCreateAccount)
        signInButton = view.findViewById(R.id.oneIdUpsellSignIn)
        cancelButton = view.findViewById(R.id.oneIdUpsellCancel)

        return view
    }

    override fun onDestroyView() {
        // The flag is set before the superclass teardown, so a close() triggered during that
        // teardown already skips dismiss.
        viewDestroyed = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize runs after every view is bound, so any text the presenter pushes through the
        // load methods can be shown.
        presenter.initialize()
        createAccountButton.setOnClickListener { presenter.createAccount() }
        signInButton.setOnClickListener { presenter.signIn() }
        cancelButton.setOnClickListener { presenter.close() }
        // Focus starts on the create-account button so that a remote's select key hits it first.
        createAccountButton.requestFocus()
    }

    override fun startOneIdFragment(requestAuthType: RequestAuthType) {
        // When the context is null this falls through to the else branch even if authRequiresOneId
        // is true.
        if(Guardians.authRequiresOneId && context != null) {
            activationRouter.startActivationActivity(context!!, requestAuthType = requestAuthType)
            dismiss()
        } else {
            // In this branch the dialog stays open and its content is replaced with the
            // license-plate screen for the same auth type.
            updateFragment(OneIdLicensePlateFragment.newInstance(requestAuthType))
        }
    }

    override fun loadCancelButton(cancel: String?) {
        cancelButton.text = cancel
    }

    override fun loadCreateButton(createAccount: String?) {
        createAccountButton.text = createAccount
    }

    override fun loadCta(cta: String?) {
        ctaTextView.text = cta
    }

    override fun loadSignInButton(signIn: String?) {
        signInButton.text = signIn
    }

    override fun loadTitle(title: String?) {
        titleTextView.text = title
    }

    override fun loadTitleLabel(titleLabel: String?) {
        titleLabelTextView.text = titleLabel
    }

    companion object {
        const val TAG = "OneIdUpsellFragment"
        /**
         * This is the bundle key under which newInstance stores the Layout and onCreate reads it
         * back.
         */
        private const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.oneid.view.layout"

        /**
         * Keeping the Layout in the fragment arguments means it is still there when the system
         * recreates the fragment.
         */
        @JvmStatic fun newInstance(layout: Layout?): OneIdUpsellFragment =
            OneIdUpsellFragment()
                .withBundle(Bundle().apply {
                    putParcelable(ARG_LAYOUT, layout)
                }) as OneIdUpsellFragment
    }
}
