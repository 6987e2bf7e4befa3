package com.evtetec.datg.android.abc.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians
import javax.inject.Inject

class AboutFragment : NavigationItemFragment(), About.View {

    @Inject
    lateinit var presenter: About.Presenter

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var geoRepository: GeoStatusRepository

    /**
     * Must run before the presenter or repositories are touched, so onCreate calls it before
     * restoreInstanceState.
     */
    private fun inject() {
        getApplicationComponent().plus(AboutModule(this)).inject(this)
    }

    override fun onBackPressed(): Boolean {
        // Tracks the exit before the base class handles the back press; onExitNavigationItem runs
        // the same tracking.
        presenter.trackPageExit()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBar()
        presenter.init()

        // Read once so the supplemental terms, ad choices and LGPD URLs are all resolved for the
        // same locale.
        val defaultLangLocale = geoRepository.defaultLanguageLocale

        requireView().findViewById<TextView>(R.id.aboutPrivacyTextView)
            .setOnClickListener(View.OnClickListener {
                val linkName = getString(R.string.about_privacy_policy)
                presenter.goToLink(appConfigRepository.privacyPolicyUrl, linkName)
            })

        requireView().findViewById<TextView>(R.id.aboutTermsTextView)
            .setOnClickListener(View.OnClickListener {
                val linkName = getString(R.string.about_terms_of_use)
                presenter.goToLink(appConfigRepository.termsOfUseUrl, linkName)
            })

        // Resolved up front so an empty URL can hide the row; the click listener reuses this value
        // instead of looking it up again.
        val supplementalTermsOfUseUrl = appConfigRepository.getSupplementalTermsOfUseUrl(defaultLangLocale)
        requireView().findViewById<TextView>(R.id.supplementalAboutTermsTextView).apply {
            isVisible = supplementalTermsOfUseUrl.isNotEmpty()

            setOnClickListener {
                val linkName = getString(R.string.about_supplemental_terms_of_use)
                presenter.goToLink(supplementalTermsOfUseUrl, linkName)
            }
        }

        requireView().findViewById<TextView>(R.id.aboutNielsonTextView)
            .apply {
                isVisible = Guardians.isNielsenEnabled

                setOnClickListener {
                    presenter.gotToNielsenLink()
                }
            }

        requireView().findViewById<TextView>(R.id.aboutAdChoicesTextView)
            .setOnClickListener(View.OnClickListener {
                // Unlike the supplemental terms and LGPD rows, this URL is looked up on each tap,
                // and the row is not hidden here when it is empty.
                val adChoicesUrl = appConfigRepository.getAdChoicesUrl(defaultLangLocale)
                val linkName = getString(R.string.about_ad_choices)
                presenter.goToLink(adChoicesUrl, linkName)
            })

        requireView().findViewById<TextView>(R.id.aboutWebAddress)
            .setOnClickListener(View.OnClickListener {
                val aboutWebsiteUrl = appConfigRepository.aboutWebsiteUrl
                val linkName = getString(R.string.app_name)
                presenter.goToLink(aboutWebsiteUrl, linkName)
            })

        // Follows the supplemental terms pattern: an empty URL for the locale hides the row, and
        // the click uses the value captured here.
        val aboutLgpdUrl = appConfigRepository.getAboutLgpdUrl(defaultLangLocale)
        requireView().findViewById<TextView>(R.id.aboutLgpdTextView).apply {
            isVisible = aboutLgpdUrl.isNotEmpty()

            setOnClickListener {
                val linkName = getString(R.string.about_lgpd)
                presenter.goToLink(aboutLgpdUrl, linkName)
            }
        }
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        presenter.trackPageExit()
    }

    override fun updateAppInfo(appName: String, version: String) {
        val view = requireView().findViewById<TextView>(R.id.aboutVersion)
        // Formats through the hosting activity; if the fragment is detached, activity is null and
        // the label is cleared.
        view.text = activity?.getString(R.string.app_version_text, appName, version)
    }

    override fun updateCopyrightYear(aboutPublishText: String) {
        requireView().findViewById<TextView>(R.id.aboutPublish)
            .text = aboutPublishText
    }
    /**
     * The CCPA row keeps its layout visibility until the presenter calls this. It then becomes
     * visible, with a click that opens the marketing privacy settings for the hosting activity.
     */
    override fun updateCcpaPrivacyPolicy(title: String) {
        requireView().findViewById<TextView>(R.id.aboutCcpaPrivacyPolicy).apply {
            text = title
            setOnClickListener {
                presenter.showMarketingPrivacySettings(requireActivity())
            }
            visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the presenter write its state into the bundle that onCreate later passes to
        // restoreInstanceState.
        presenter.saveInstanceState(outState)
    }

    override fun onDataSetChanged() {}
}
