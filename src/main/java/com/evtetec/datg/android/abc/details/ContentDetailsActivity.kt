/*
 * Shows the details page for a show or a collection described by a ContentHolder from the
 * launching intent. onCreate reads the intent extras, injects dependencies through a module built
 * around that holder, inflates one of two header stubs and starts the presenter. The presenter
 * then calls back through the ContentDetails.View methods to fill in logos, background colors, the
 * utility bar, favorite state and the rows adapter. View references found once in onCreate are
 * kept in nullable fields. The header animation objects, a scroll behavior for shows and a logo
 * animator for collections, receive colors and scale values from those later calls. The open-About
 * and sign-in-prompt extras are removed from the intent after use, so each acts at most once.
 */
package com.evtetec.datg.android.abc.details

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.addCastMenu
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.extensions.fromHtml
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.isMyListEnabled
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.google.android.material.appbar.AppBarLayout

import javax.inject.Inject
import javax.inject.Provider

/**
 * Open so subclasses can be launched through newIntent's class parameter. Every View callback here
 * tolerates missing views through safe calls.
 */
open class ContentDetailsActivity : BaseActivity(), ContentDetails.View {

    /**
     * Created only on collection pages, after the header layout posts. It is set back to null when
     * the collection logo fails to load, and stays null on show pages.
     */
    var collectionLogoAnimator: ContentDetailsCollectionAnimation? = null

    override var onBackPressedEnabled = true

    /**
     * Filled by inject() during onCreate, so it must not be used before that call.
     */
    @Inject
    lateinit var presenter: ContentDetails.Presenter
    /**
     * The three Providers are handed to DetailsRowsAdapter as they are, rather than resolved here,
     * so the adapter can request instances from them.
     */
    @Inject
    lateinit var tileRowPresenterProvider: Provider<TileRow.Presenter>
    @Inject
    lateinit var marketingModulePresenterProvider: Provider<MarketingModulePresenter>
    @Inject
    lateinit var featuredChannelsAdapterItemProvider: Provider<FeaturedChannelsAdapterItem>

    /**
     * Only created for show pages. On collection pages it is null, so the color and
     * pinned-logo-scale updates sent to it do nothing.
     */
    private var headerScrollBehavior: ContentDetailsHeaderScrollBehavior? = null

    private var detailsRowsRecyclerView: RecyclerView? = null
    private var contentDetailsLogo: ImageView? = null
    private var contentDetailsLogoFallback: TextView? = null
    private var myListButton: ConstraintLayout? = null
    private var myListButtonIcon: ImageView? = null
    private var myListButtonText: TextView? = null
    /**
     * Set true by onUserInteraction and never reset here.
     */
    private var userDidInteract: Boolean = false
    private var imageViewBackground: ImageView? = null
    private var detailsUtilityBar: ConstraintLayout? = null
    /**
     * Decided once in onCreate from the holder's content type. It picks the header stub and the
     * header animation, and is false when no holder was passed.
     */
    private var isCollection: Boolean = false
    private var collectionName: String? = null
    /**
     * The add and remove labels are stored by showUtilityBar. setFavoriteState copies one of them
     * onto the button only when it is non-blank, and otherwise keeps the current text.
     */
    private var addMyListButtonText: String? = null
    private var removeMyListButtonText: String? = null

    /**
     * Starts the scroll behavior with a fallback utility-bar color, which setBackgroundColor later
     * replaces with the darkened content color. It registers the behavior for the app bar's offset
     * changes.
     */
    private fun applyShowHeaderAnimation() {
        headerScrollBehavior = ContentDetailsHeaderScrollBehavior(this).apply {
            setUtilityBarBgColor(this@ContentDetailsActivity.getColorCompat(
                R.color.content_details_utility_bar_fallback_background_color
            ))
        }

        val appBarLayout: AppBarLayout? = findViewById(R.id.appBarLayout)
        appBarLayout?.addOnOffsetChangedListener(headerScrollBehavior)
    }

    /**
     * Both views come from the collection header stub, so this must run after
     * inflateCollectionHeader. Creation is deferred with post until the app bar's message queue
     * runs it.
     */
    private fun applyCollectionHeaderAnimator() {
        val appBarLayout: AppBarLayout? = findViewById(R.id.pageHeaderLayout)
        val logo: ImageView? = findViewById(R.id.collectionLogo)
        appBarLayout?.post {
            collectionLogoAnimator = ContentDetailsCollectionAnimation()
            collectionLogoAnimator?.setAnimatorViews(appBarLayout, logo)
        }
    }

    /**
     * Single-button dialog. The null listener means tapping the button only dismisses it.
     */
    override fun displayForcedOneIdLogoutError() {
        CustomAlertDialogBuilder(this)
            .setTitle(R.string.oneid_forced_logout_title)
            .setMessage(R.string.oneid_forced_logout_message)
            .setPositiveButton(R.string.generic_error_positive_button, null)
            .show()
    }

    /**
     * The first call creates the adapter with the providers, the layout and the video start
     * source. Later calls rebind that same adapter, which is only ever set here, so the cast
     * holds. Video clicks in the rows are forwarded to the presenter.
     */
    override fun displayLayout(layout: Layout) {
        val adapter = detailsRowsRecyclerView?.adapter

        if (adapter == null) {
            detailsRowsRecyclerView?.adapter = DetailsRowsAdapter(
                tileRowPresenterProvider,
                marketingModulePresenterProvider,
                featuredChannelsAdapterItemProvider,
                layout,
                videoStartSource) {
                presenter.videoClicked()
            }
        } else {
            (adapter as DetailsRowsAdapter).bindLayout(layout)
        }

        // EXTRA_OPEN_ABOUT is removed from the intent once it has been used, so only the first
        // displayLayout call with the flag set opens About.
        openAboutThroughDeepLink()

        // Runs on every layout delivery and passes the displayRating resource flag, so the
        // presenter can decide how the rating is shown.
        presenter.setupRatingInfo(resources.getBoolean(R.bool.displayRating))
    }

    override fun hideContentRating() {
        val viewRatingCategoryContainer: ConstraintLayout? = findViewById(R.id.viewRatingCategory)
        viewRatingCategoryContainer?.visibility = View.GONE
    }

    /**
     * The page exit is tracked before super finishes the activity. The toolbar home button also
     * comes through here.
     */
    override fun onBackPressed() {
        presenter.trackPageExit()
        super.onBackPressed()
    }

    /**
     * The order matters. Injection must come before any presenter call, setContentView before any
     * view lookup, and the header stub inflation before the header animation setup, which finds
     * views inside the inflated header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var contentHolder = intent?.getParcelableExtra<ContentHolder>(ExtraShow)
        collectionName = intent?.getStringExtra(ExtraCollectionName)
        // A null holder or content type gives false, so the show header is used.
        isCollection = contentHolder?.contentType == LayoutType.COLLECTION
        contentHolder?.let { inject(it) }

        setContentView(R.layout.activity_content_details)

        setInflateHeader()
        addCastMenu()

        presenter.init()
        presenter.restoreInstanceState(savedInstanceState)
        myListButton = findViewById(R.id.myListButton)
        myListButtonIcon = findViewById(R.id.myListButtonIcon)
        myListButtonText = findViewById(R.id.myListButtonText)

        contentDetailsLogo = findViewById(R.id.contentDetailsLogo)
        contentDetailsLogoFallback = findViewById(R.id.contentDetailsLogoFallback)
        detailsRowsRecyclerView = findViewById(R.id.detailsRowsRecyclerView)
        imageViewBackground = findViewById(R.id.imageViewBackground)
        detailsUtilityBar = findViewById(R.id.detailsUtilityBar)
        // Initial visibility comes from the remote config. showUtilityBar can later override it
        // with its own flag.
        myListButton?.setVisible(Guardians.isMyListEnabled())

        // setFavoriteLoadingState makes the button unclickable while a toggle is loading, which
        // blocks repeated taps.
        myListButton?.setOnClickListener { presenter.toggleFavoriteStatus() }

        detailsRowsRecyclerView?.isNestedScrollingEnabled = true

        if(isCollection) {
            applyCollectionHeaderAnimator()
        } else {
            applyShowHeaderAnimation()
        }
    }

    /**
     * The presenter is told first, while the activity is still intact, then super tears the
     * activity down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Pending navigation is cancelled before the presenter pauses, so nothing navigates away while
     * the page is in the background.
     */
    override fun onPause() {
        presenter.cancelPendingNavigation()
        presenter.onPause()
        super.onPause()
    }

    /**
     * The sign-in check runs on every resume, but shouldPromptSignIn removes its extra after the
     * first launch, so the prompt opens once.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        presenter.onResume()

        shouldPromptSignIn(intent)
    }

    /**
     * The presenter adds its state to the same bundle after super has saved the view hierarchy
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userDidInteract = true
    }

    /**
     * The background image keeps the raw color. The utility bar, the top scrim and the scroll
     * behavior get a blend of 30% toward black. For example, white 0xFFFFFFFF gives about
     * 0xFFB2B2B2, since each channel is 255 × 0.7 = 178.5, truncated to 178.
     */
    override fun setBackgroundColor(bgColor: Int) {
        val scrimView = findViewById<View>(R.id.contentDetailsTopScrim)
        imageViewBackground?.setBackgroundColor(bgColor)
        val color = ColorUtils.blendARGB(bgColor, Color.BLACK, 0.3f)
        detailsUtilityBar?.setBackgroundColor(color)
        scrimView?.setBackgroundColor(color)
        headerScrollBehavior?.setUtilityBarBgColor(color)
    }

    /**
     * Tints the two round button backgrounds. A background that is not a GradientDrawable is left
     * unchanged.
     */
    override fun setButtonBackgroundColor(color: Int) {
        val aboutButtonIcon = findViewById<ImageView>(R.id.aboutButtonIcon)

        myListButtonIcon?.background.let {
            (it as? GradientDrawable)?.setColor(color)
        }

        aboutButtonIcon?.background.let {
            (it as? GradientDrawable)?.setColor(color)
        }
    }

    /**
     * The change is posted to the loading view's queue, so it runs on the UI thread after any work
     * already queued. While loading, the button ignores clicks.
     */
    override fun setFavoriteLoadingState(isLoading: Boolean) {
        val loadingView = findViewById<LottieAnimationView>(R.id.myListLoadingAnimation)

        loadingView?.post {
            if (isLoading) {
                myListButton?.isClickable = false
                loadingView.setVisible(true)
                loadingView.playAnimation()
            } else {
                myListButton?.isClickable = true
                loadingView.cancelAnimation()
                loadingView.setVisible(false)
            }
        }
    }

    /**
     * With showIconAnimation, the static icon is cleared and a Lottie animation plays between the
     * plus and check states. Without it, the Lottie view is hidden and a static drawable is set
     * directly.
     */
    override fun setFavoriteState(isFavorite: Boolean, showIconAnimation: Boolean) {
        val plusCheckAnimation =
            findViewById<LottieAnimationView>(R.id.myListPlusCheckAnimation)

        plusCheckAnimation?.setVisible(showIconAnimation)
        if (showIconAnimation) {
            myListButtonIcon?.setImageDrawable(null)

            plusCheckAnimation?.post {
                // Any animation still running is stopped before another animation file is loaded
                // into the same view.
                plusCheckAnimation.cancelAnimation()
                if (isFavorite) {
                    plusCheckAnimation.setAnimation(R.raw.animation_my_list_plus_to_check_icon)

                    // Only the add direction reports completion. The listener calls the presenter
                    // when the animation ends, then removes itself so later animations on this
                    // view do not call it again.
                    plusCheckAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            presenter.handleAddFavoritesSuccess()
                            plusCheckAnimation.removeAnimatorListener(this)
                        }
                    })
                } else {
                    plusCheckAnimation.setAnimation(R.raw.animation_my_list_check_to_plus_icon)
                }

                plusCheckAnimation.playAnimation()
            }
        } else {
            if (isFavorite) {
                myListButtonIcon?.setImageDrawable(getDrawable(R.drawable.icon_check_mark))
            } else {
                myListButtonIcon?.setImageDrawable(getDrawable(R.drawable.icon_mylistplus))
            }
        }

        // The label switches to the remove text when the item is a favorite and to the add text
        // when it is not, as long as showUtilityBar stored a non-blank label.
        if (isFavorite) {
            if (!removeMyListButtonText.isNullOrBlank()) {
                myListButtonText?.text = removeMyListButtonText
            }
        } else {
            if (!addMyListButtonText.isNullOrBlank()) {
                myListButtonText?.text = addMyListButtonText
            }
        }
    }

    /**
     * The request gives up after 5000 ms. DiskCacheStrategy.DATA caches the downloaded source data
     * rather than transformed results.
     */
    override fun showBackground(imageUrl: String?) {
        imageViewBackground?.let {
            Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.timeoutOf(5000))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(it)
        }
    }

    /**
     * The fallback text view, whose text showCollectionDetails sets to the collection title, is
     * shown when the banner fails to load and hidden once it loads.
     */
    override fun showCollectionBanner(imageUrl: String?) {
        val pageHeader = findViewById<ImageView>(R.id.pageHeader)
        val pageHeaderFallback = findViewById<TextView>(R.id.pageHeaderFallback)

        Glide.with(this)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : DrawableImageViewTarget(pageHeader) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    pageHeaderFallback?.setVisible(true)
                    super.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    pageHeaderFallback?.setVisible(false)
                    super.onResourceReady(resource, transition)
                }
            })
    }

    /**
     * The accessibility description joins the non-null parts with a comma. For example, title "A"
     * with description "B" gives "A, B", and a null description gives just "A".
     */
    override fun showCollectionDetails(collection: Collection) {
        (findViewById<TextView>(R.id.collectionDetailDescription))?.text = collection.description
        (findViewById<TextView>(R.id.pageHeaderFallback))?.text = collection.title

        (findViewById<ImageView>(R.id.pageHeader))?.contentDescription = listOfNotNull(collection.title, collection.description).joinToString(", ")
    }

    /**
     * When the logo fails to load, it is hidden and the animator is dropped so the header no
     * longer animates a missing logo.
     */
    override fun showCollectionLogo(logoUrl: String?) {
        val collectionLogo = findViewById<ImageView>(R.id.collectionLogo)
        Glide.with(this)
            .load(logoUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : DrawableImageViewTarget(collectionLogo) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    collectionLogo?.setVisible(false)
                    collectionLogoAnimator = null
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * The icon is resolved against the current theme before the rating container is made visible.
     */
    override fun showContentRating(@DrawableRes ratingIcon: Int) {
        val viewRatingCategoryContainer: ConstraintLayout? = findViewById(R.id.viewRatingCategory)
        val ratingCategoryIcon: AppCompatImageView? = findViewById(R.id.ratingCategoryIcon)
        viewRatingCategoryContainer?.visibility = View.VISIBLE
        ratingCategoryIcon?.setImageDrawable(resources.getDrawable(ratingIcon, theme))
    }

    /**
     * When a description is given, the image is hidden and the fallback text is prepared until
     * Glide reports back. On success the image is shown and the fallback hidden. On failure the
     * fallback text is shown. A null description leaves the views as they were before the load.
     */
    override fun showLogo(logoUrl: String?, description: String?, pinnedLogoScale: Float?) {
        headerScrollBehavior?.programedPinnedLogoScale = pinnedLogoScale

        if (description != null) {
            contentDetailsLogo?.let { it.setVisible(false) }
            contentDetailsLogoFallback?.text = description
            contentDetailsLogo?.contentDescription = description
        }

        contentDetailsLogo?.let { logo ->
            Glide.with(this)
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : DrawableImageViewTarget(logo) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        this@ContentDetailsActivity.contentDetailsLogoFallback?.setVisible(true)
                    }
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        this@ContentDetailsActivity.contentDetailsLogo?.setVisible(true)
                        super.onResourceReady(resource, transition)
                        this@ContentDetailsActivity.contentDetailsLogoFallback?.setVisible(false)
                    }
                })
        }
    }

    /**
     * Loads the brand image into the toolbar. On success it shows the brand image and also the
     * content fallback text, with translationZ 0. On failure it skips super and falls back to
     * showLogo with logoUrl, which applies the scale and description again.
     */
    override fun showNetworkLogo(brandUrl: String?, logoUrl: String?, description: String?, pinnedLogoScale: Float?, brandName: String?) {
        headerScrollBehavior?.programedPinnedLogoScale = pinnedLogoScale

        val networkLogo = findViewById<ImageView>(R.id.toolBarBrandImageView)
        val toolbarFallback = findViewById<TextView>(R.id.toolBarLogoFallback)

        if (description != null) {
            contentDetailsLogo?.let { it.setVisible(false) }
            contentDetailsLogoFallback?.text = description
            contentDetailsLogo?.contentDescription = description
            toolbarFallback?.text = description
        }

        networkLogo?.let { logo ->
            Glide.with(this)
                .load(brandUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object :DrawableImageViewTarget(logo) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        logo.contentDescription = brandName
                        logo.setVisible(true)
                        this@ContentDetailsActivity.contentDetailsLogoFallback?.setVisible(true)
                        this@ContentDetailsActivity.contentDetailsLogoFallback?.setTranslationZ(0.0f)
                        super.onResourceReady(resource, transition)
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showLogo(logoUrl, description, pinnedLogoScale)
                    }
                })
        }
    }

    /**
     * Showing the dialog fragment can throw IllegalStateException once the activity's state is
     * saved. That case is caught and logged as a warning instead of crashing.
     */
    override fun showUpSellScreen(showId: String, title: String?, subtitle: String?) {
        try {
            UpSellDialogFragment
                .newInstance(showId, title, subtitle)
                .show(
                    supportFragmentManager,
                    UP_SELL_FRAGMENT_TAG
                )
        } catch (exception: IllegalStateException) {
            Groot.warn("Couldn't show up sell dialog, this screen is probably closing.", exception)
        }
    }

    /**
     * Line cases for the two text lines: both empty hides both views. A tune-in text with an
     * availability text shows both lines. A blank tune-in with an availability text puts the
     * availability text into the tune-in view. Both texts are parsed as HTML.
     */
    override fun showUtilityBar(
        tuneInText: String?,
        episodeAvailabilityText: String?,
        addMyListBtnLabel: String?,
        removeMyListBtnLabel: String?,
        isMyListEnabled: Boolean,
        aboutBtnLabel: String?,
        showAbout: Boolean
    ) {
        val mTuneInTextView = findViewById<TextView>(R.id.tuneInText)
        val mEpisodeAvailabilityTextView = findViewById<TextView>(R.id.episodeAvailabilityText)
        val mAboutButton = findViewById<LinearLayout>(R.id.aboutButton)
        val mAboutButtonText = findViewById<TextView>(R.id.aboutButtonText)

        if (tuneInText.isNullOrEmpty() && episodeAvailabilityText.isNullOrEmpty()) {
            mTuneInTextView?.setVisible(false)
            mEpisodeAvailabilityTextView?.setVisible(false)
        }
        else {
            mTuneInTextView?.setVisible(true)
            if (!tuneInText.isNullOrBlank()) {
                mTuneInTextView?.text = tuneInText.fromHtml()
                if (!episodeAvailabilityText.isNullOrBlank()) {
                    mEpisodeAvailabilityTextView?.text = episodeAvailabilityText.fromHtml()
                    mEpisodeAvailabilityTextView?.setVisible(true)
                }
            } else {
                mTuneInTextView?.text = episodeAvailabilityText?.fromHtml()
            }
        }

        // Favorites button
        myListButton?.setVisible(isMyListEnabled)
        // The labels are stored only when My List is enabled. When it is disabled, previously
        // stored labels are kept.
        if(isMyListEnabled) {
            addMyListButtonText = addMyListBtnLabel
            removeMyListButtonText = removeMyListBtnLabel
            if (addMyListBtnLabel != null) {
                myListButtonText?.text = addMyListBtnLabel
            }
        }

        // About button
        mAboutButton?.setVisible(showAbout)
        // The click listener and label are attached only for a non-blank label.
        if (showAbout && aboutBtnLabel != null && !aboutBtnLabel.isBlank()) {
            mAboutButtonText?.text = aboutBtnLabel
            mAboutButton?.setOnClickListener { presenter.goToAboutPage() }
        }
    }

    override fun toggleLoadingState(isLoading: Boolean) {
        val progress = findViewById<View>(R.id.progressIndicator)
        progress?.setVisible(isLoading)
    }

    private fun inject(contentHolder: ContentHolder) {
        getApplicationComponent()
            .plus(ContentDetailsModule(this, contentHolder, videoStartSource))
            .inject(this)
    }

    /**
     * Depends on isCollection, which onCreate sets before calling this.
     */
    private fun setInflateHeader() {
        if (isCollection) {
            inflateCollectionHeader()
        } else {
            inflateShowHeader()
        }
    }

    /**
     * The toolbar is looked up only after both stubs are inflated, because it lives inside the
     * inflated layout.
     */
    private fun inflateCollectionHeader() {
        val collectionPageHeaderStub = findViewById<ViewStub>(R.id.collectionPageHeaderStub)
        collectionPageHeaderStub?.inflate()
        val collectionToolbarStub = findViewById<ViewStub>(R.id.collectionToolbarStub)
        collectionToolbarStub?.inflate()
        val collectionToolbar = findViewById<Toolbar>(R.id.collectionToolbar)
        setupCustomActionBar(collectionToolbar)
    }

    /**
     * The start inset is set to 0 and the end inset takes the toolbar's start-with-navigation
     * inset value.
     */
    private fun inflateShowHeader() {
        val showPageHeaderStub = findViewById<ViewStub>(R.id.showPageHeaderStub)
        showPageHeaderStub?.inflate()
        val showToolbar = findViewById<Toolbar>(R.id.showToolbar)
        setupCustomActionBar(showToolbar)
        showToolbar.setContentInsetsRelative(0, showToolbar.contentInsetStartWithNavigation)
    }

    /**
     * Opens provider selection with the player data from the intent. The extra is removed
     * afterwards so later resumes of this activity do not open it again.
     */
    private fun shouldPromptSignIn(intent: Intent) {
        if(intent.hasExtra(EXTRA_PLAYER_DATA)) {
            val playerData = intent.getParcelableExtra<PlayerData>(EXTRA_PLAYER_DATA)
            startActivity(ProviderSelectionActivity.newIntent(this, playerData))
            intent.removeExtra(EXTRA_PLAYER_DATA)
        }
    }

    /**
     * Read from the current intent on each access, so it turns false once openAboutThroughDeepLink
     * removes the extra.
     */
    private val shouldOpenAbout: Boolean
        get() = intent.getBooleanExtra(EXTRA_OPEN_ABOUT, false)

    /**
     * The extra is removed before navigating, so a repeated displayLayout call cannot open About a
     * second time.
     */
    private fun openAboutThroughDeepLink() {
        if (shouldOpenAbout) {
            intent.removeExtra(EXTRA_OPEN_ABOUT)
            presenter.goToAboutPage()
        }
    }

    override fun displayFavoriteNetworkError() {
        Toast.makeText(this, R.string.my_list_connection_error, Toast.LENGTH_LONG).show()
    }

    override fun hideUtilityBar() {
        detailsUtilityBar?.setVisible(false)
    }

    /**
     * The error dialog's click callback is forwarded to the presenter for tracking. The same holds
     * for the no-connection dialog below.
     */
    override fun showGenericErrorDialog() {
        showGenericErrorDialog { presenter.trackClick(it) }
    }

    override fun showNoInternetConnectionError() {
        showNoInternetConnectionErrorDialog { presenter.trackClick(it) }
    }

    /**
     * Read from the intent on each access and falls back to "showdetail" when the extra is absent.
     * It is protected so subclasses can use it.
     */
    protected val videoStartSource: String
        get() = intent?.getStringExtra(VIDEO_START_SOURCE) ?: "showdetail"

    /**
     * These keys are private, so launching intents should be built with newIntent.
     */
    companion object {
        private const val VIDEO_START_SOURCE = "com.evtetec.datg.android.abc.details.VideoStartSource"
        private const val UP_SELL_FRAGMENT_TAG = "UP_SELL_FRAGMENT"
        private const val ExtraShow = "com.evtetec.datg.android.abc.details.ExtraShow"
        private const val ExtraCollectionName = "com.evtetec.datg.android.abc.details.ExtraCollectionName"
        private const val EXTRA_OPEN_ABOUT = "EXTRA_OPEN_ABOUT"
        private const val EXTRA_PLAYER_DATA = "EXTRA_PLAYER_DATA"

        /**
         * The activity class parameter lets callers launch this activity or a subclass. Null
         * optional arguments are left out of the intent, so the reader sees defaults: no
         * collection name, the "showdetail" start source, no About opening and no sign-in prompt.
         */
        fun <T> newIntent(
            context: Context,
            contentHolder: ContentHolder,
            collectionName: String?,
            videoStartSource: String?,
            openAbout: Boolean?,
            activity: Class<T>,
            playerData: PlayerData?
        ) = Intent(context, activity).apply {
            putExtra(ExtraShow, contentHolder)
            collectionName?.let { putExtra(ExtraCollectionName, it) }
            videoStartSource?.let { putExtra(VIDEO_START_SOURCE, it) }
            openAbout?.let { putExtra(EXTRA_OPEN_ABOUT, it) }
            playerData?.let { putExtra(EXTRA_PLAYER_DATA, it) }
        }
    }
}
