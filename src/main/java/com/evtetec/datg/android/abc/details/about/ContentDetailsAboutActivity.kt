/*
 * Shows the About details page for a show. newIntent packs the module, show and theme as extras,
 * and onCreate reads them back. It then builds a Dagger subcomponent around those extras to get
 * the presenter. The presenter is a lateinit filled by that injection, so inject has to run before
 * any presenter call. After setup the presenter drives the screen through the View methods, and
 * the activity forwards lifecycle, back navigation and dialog clicks to it for tracking.
 */
package com.evtetec.datg.android.abc.details.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.addCastMenu
import com.evtetec.datg.android.abc.common.extensions.fromHtml
import com.evtetec.datg.android.abc.common.extensions.getAncineIconResourceFallback
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_content_details_about.*

open class ContentDetailsAboutActivity : BaseActivity(), ContentDetailsAbout.View {

    companion object {
        private const val EXTRA_ABOUT_MODULE = "com.evtetec.datg.android.abc.details.about.EXTRA_ABOUT_MODULE"
        private const val EXTRA_SHOW = "com.evtetec.datg.android.abc.details.about.EXTRA_SHOW"
        private const val EXTRA_THEME = "com.evtetec.datg.android.abc.details.about.EXTRA_THEME"

        /**
         * Tablets get the TabletContentDetailsAboutActivity subclass. Show and theme extras are
         * only added when non-null, so onCreate reads them back as null otherwise.
         */
        fun newIntent(context: Context, about: LayoutModule, show: Show?, theme: Theme?): Intent {
            val activityClass = if (context.isTablet()) {
                TabletContentDetailsAboutActivity::class.java
            } else {
                ContentDetailsAboutActivity::class.java
            }
            return Intent(context, activityClass)
                .putExtra(EXTRA_ABOUT_MODULE, about).also {
                    show?.let { show ->
                        it.putExtra(EXTRA_SHOW, show)
                    }
                }.also {
                    theme?.let { theme ->
                        it.putExtra(EXTRA_THEME, theme)
                    }
                }
        }
    }

    // Lazy, so Glide.with runs only at the first image load, and the requests follow this
    // activity's lifecycle.
    private val requestManager: RequestManager by lazy { Glide.with(this) }

    @Inject
    lateinit var presenter: ContentDetailsAbout.Presenter

    // Plugs ContentDetailsAboutModule, holding this view and the extras, into the application
    // component, then fills the presenter field.
    private fun inject(aboutModule: LayoutModule, show: Show?, theme: Theme?) {
        getApplicationComponent()
            .plus(ContentDetailsAboutModule(this, aboutModule, show, theme))
            .inject(this)
    }

    // The exit is tracked before super, because super finishes the activity.
    override fun onBackPressed() {
        presenter.trackPageExit()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val about = intent.getParcelableExtra<LayoutModule>(EXTRA_ABOUT_MODULE)
        val show = intent.getParcelableExtra<Show?>(EXTRA_SHOW)
        val theme = intent.getParcelableExtra<Theme?>(EXTRA_THEME)
        // The layout must be inflated before setupCustomActionBar, because the synthetic toolbar
        // reference looks it up in the content view.
        setContentView(R.layout.activity_content_details_about)
        about?.let { inject(it, show, theme) }
        setupCustomActionBar(toolbar)
        addCastMenu()
        // Order: presenter setup first, then saved state restore, then rating setup from the
        // displayRating resource.
        presenter.onCreate()
        presenter.restoreInstanceState(savedInstanceState)
        presenter.setupRatingInfo(resources.getBoolean(R.bool.displayRating))
    }

    override fun onDestroy() {
        // The presenter is torn down before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The home arrow records its own event and then goes through onBackPressed, so the
            // page exit is tracked too. Returning true consumes the menu event.
            android.R.id.home -> {
                presenter.trackBackArrow()
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun setDescription(description: String?) {
        // The description is parsed as HTML. ScrollingMovementMethod lets long text scroll inside
        // the TextView itself.
        contentDetailsAboutDescription.text = description?.fromHtml()
        contentDetailsAboutDescription.movementMethod = ScrollingMovementMethod()
    }

    override fun showBackground(url: String?) {
        // A null URL leaves the background as it is. DiskCacheStrategy.DATA caches the fetched
        // source data on disk, not the transformed image.
        url?.let {
            requestManager.load(it).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageViewShowBackground)
        }
    }

    override fun showBrandLogo(url: String?, brandLogoContentDescription: String?) {
        // The brand view becomes visible only when a URL exists. Otherwise its visibility stays as
        // the layout set it.
        url?.let {
            brandImageView.setVisible(true)
            requestManager.load(it).diskCacheStrategy(DiskCacheStrategy.DATA).into(brandImageView)
            brandImageView.contentDescription = brandLogoContentDescription
        }
    }

    override fun showContentRating(id: Int, titleRating: String) {
        viewRatingDetails.visibility = View.VISIBLE
        ratingDetailsIcon.setImageDrawable(getDrawable(id))
        // Example: if id equals the fallback icon and titleRating is "", the fallback
        // classification string is shown. Any other pair puts titleRating into
        // ancine_indicative_classification.
        val ratingEvent = if (id == getAncineIconResourceFallback() && titleRating.isEmpty()) {
            getString(R.string.ancine_fallback_classification_indicator)
        } else {
            titleRating
        }
        ratingDetailsTitle.text = getString(R.string.ancine_indicative_classification, ratingEvent)
    }

    override fun showLogo(url: String?) {
        // While loading, the fallback background color is the placeholder, and a failed load shows
        // the fallback drawable. With a null URL no request is made, and the view just gets that
        // same fallback color.
        url?.let {
            requestManager.load(it)
                .placeholder(R.color.details_about_background_fallback)
                .error(R.drawable.image_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(contentDetailsAboutLogo)
        } ?: run {
            contentDetailsAboutLogo.setBackgroundColor(
                ContextCompat.getColor(this, R.color.details_about_background_fallback)
            )
        }
    }

    override fun hideContentRating() {
        viewRatingDetails.visibility = View.GONE
    }

    override fun setBackgroundColor(color: Int) {
        imageViewShowBackground.setBackgroundColor(color)
    }

    override fun setTitle(title: String?) {
        with(contentDetailsAboutTitle) {
            text = title
        }
    }

    override fun showGenericErrorDialog() {
        // Dialog button clicks are reported to the presenter through trackClick.
        showGenericErrorDialog(trackingCallback = { presenter.trackClick(it) })
    }

    override fun showNoInternetConnectionError() {
        showNoInternetConnectionErrorDialog(trackingCallback = { presenter.trackClick(it) })
    }

}
