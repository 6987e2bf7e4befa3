/*
 * Shows one about page built from six values that newInstance packs into the fragment's arguments
 * and onViewCreated reads back, so the page can be rebuilt from them when the system recreates the
 * fragment. onCreate injects the geo repository before any view exists, and onViewCreated needs it
 * to choose between the rating icon and the rating text. Title and description go through
 * setTextOrHide. The background takes the theme's primary colour only when ContentUtils returns
 * one, and the page ends by requesting focus.
 */
package com.evtetec.datg.android.androidtv.showdetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.ancineRatingVisibility
import com.evtetec.datg.android.androidtv.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.android.uicomponents.extentions.loadImage
import com.evtetec.datg.nebula.pluto.model.Theme

import javax.inject.Inject

/**
 * The about page of a show (or of its guests): a title, a description and an image over the
 * show's theme colour, with the show's rating. In the country that uses the indicative rating
 * icons, a rating with an indicative classification is shown as its icon; elsewhere as text.
 */
class AboutShowFragment : Fragment() {

    /**
     * Keys shared by newInstance and onViewCreated; changing a key on only one side makes
     * onViewCreated read null for that value.
     */
    companion object {
        private const val TITLE_KEY = "TITLE"
        private const val DESCRIPTION_KEY = "DESCRIPTION"
        private const val IMAGE_URL_KEY = "IMAGE_URL"
        private const val THEME_KEY = "THEME"
        private const val TV_RATING_KEY = "TV_RATING"
        private const val CLASSIFICATION_KEY = "INDICATIVE_CLASSIFICATION"

        /**
         * Lets Java call AboutShowFragment.newInstance(...) without going through Companion. Each
         * of the six values may be null, and a null is read back as null.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            description: String?,
            imageUrl: String?,
            theme: Theme?,
            tvRating: String?,
            indicativeClassification: String?
        ): AboutShowFragment = AboutShowFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(DESCRIPTION_KEY, description)
                putString(IMAGE_URL_KEY, imageUrl)
                putParcelable(THEME_KEY, theme)
                putString(TV_RATING_KEY, tvRating)
                putString(CLASSIFICATION_KEY, indicativeClassification)
            }
        }
    }

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated reads geoStatusRepository; reading the lateinit field
        // before injection throws UninitializedPropertyAccessException.
        AndroidTvApplication.get(requireActivity()).applicationComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_about_show, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the fragment has no arguments, as happens when it is
        // not built through newInstance.
        val args = requireArguments()
        val theme: Theme? = args.getParcelable(THEME_KEY)

        view.findViewById<TextView>(R.id.aboutShowTitle).setTextOrHide(args.getString(TITLE_KEY))
        view.findViewById<TextView>(R.id.aboutShowDescription).setTextOrHide(args.getString(DESCRIPTION_KEY))
        view.findViewById<ImageView>(R.id.aboutShowImage).loadImage(args.getString(IMAGE_URL_KEY))
        // With no primary colour the layout's own background stays as it is.
        ContentUtils.getPrimaryColor(theme)?.let { view.setBackgroundColor(it) }

        val tvRating = args.getString(TV_RATING_KEY)
        val classification = args.getString(CLASSIFICATION_KEY)
        val ratingIcon = view.findViewById<ImageView>(R.id.aboutShowRatingIcon)
        val ratingText = view.findViewById<TextView>(R.id.aboutShowRating)
        // The empty check runs first, so the country is only asked for when there is a
        // classification. Example: a null or empty classification with tvRating "TV-14" takes the
        // else branch and shows "TV-14" as text, whatever the country.
        val showIcon = !classification.isNullOrEmpty() &&
                geoStatusRepository.getCountry().ancineRatingVisibility(true)
        if (showIcon) {
            // The !! cannot throw here, because showIcon is only true when classification is
            // non-empty.
            ratingIcon.setImageResource(classification!!.getAncineRatingIconResourceId())
            ratingIcon.isVisible = true
            ratingText.isVisible = false
        } else {
            ratingIcon.isVisible = false
            // In this branch the classification itself is never shown; only tvRating is, and
            // setTextOrHide gets it even when it is null.
            ratingText.setTextOrHide(tvRating)
        }
        // The page takes the focus from the page it covers, so Back closes it.
        view.requestFocus()
    }
}
