/*
 * Builds a rows screen whose content is chosen by fragment arguments: newInstance packs a
 * resource, an optional parent layout title and interior-page and deep-link flags into a Bundle,
 * and inject reads them back to build a ContentComponent and inject this fragment. View-destroy
 * and hidden-state changes are forwarded to the presenter, while pause and resume states are
 * pushed into a subject that the adapter receives as a read-only observable. The interior-page
 * flag decides both whether the view takes focus when created and whether the screen counts as
 * home.
 */
package com.evtetec.datg.android.androidtv.content.product.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.getApplicationComponent
import com.evtetec.datg.android.androidtv.common.extensions.withBundle
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponent
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsAdapter
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsFragment

import io.reactivex.subjects.PublishSubject

class ProductRowsFragment : ContentRowsFragment(), ContentComponentProvider {
    companion object {
        const val PRODUCT_ROW_TAG = "ProductRowFragment"

        private const val ARG_RESOURCE = "resource"
        private const val ARG_IS_INTERIOR_PAGE = "is_interior_page"
        private const val ARG_IS_DEEP_LINK = "is_deep_link"
        private const val ARG_PARENT_LAYOUT_TITLE = "parent_layout_title"

        /**
         * Keys match those read in inject; a null resource or title is stored as null and is read
         * back as null.
         */
        @JvmStatic
        fun newInstance(
            resource: String?,
            parentLayoutTitle: String? = null,
            isInteriorPage: Boolean = false,
            isDeepLink: Boolean = false
        ): Fragment {
            val bundle = Bundle()
            bundle.putString(ARG_RESOURCE, resource)
            bundle.putString(ARG_PARENT_LAYOUT_TITLE, parentLayoutTitle)
            bundle.putBoolean(ARG_IS_INTERIOR_PAGE, isInteriorPage)
            bundle.putBoolean(ARG_IS_DEEP_LINK, isDeepLink)
            return ProductRowsFragment().withBundle(bundle)
        }
    }

    /**
     * Declared lateinit, so reading it before inject has run throws.
     */
    override lateinit var contentComponent: ContentComponent

    private var isInteriorPage = false

    private val pauseSubject = PublishSubject.create<Boolean>()

    override fun inject() {
        val resource = arguments?.getString(ARG_RESOURCE)
        // The elvis covers a null arguments Bundle; getBoolean itself yields false for an absent
        // key.
        isInteriorPage = arguments?.getBoolean(ARG_IS_INTERIOR_PAGE) ?: false
        val parentLayoutTitle = arguments?.getString(ARG_PARENT_LAYOUT_TITLE)
        contentComponent = getApplicationComponent(this)
            .plus(ContentModule(
                this,
                resource,
                isInteriorPage,
                parentLayoutTitle,
                arguments?.getBoolean(ARG_IS_DEEP_LINK) ?: false))
        contentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onPause() {
        // Emits true before the superclass pauses and false before it resumes, so subscribers see
        // the new state before the superclass callback runs.
        pauseSubject.onNext(true)
        super.onPause()
    }

    override fun onResume() {
        pauseSubject.onNext(false)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.background = resources.getDrawable(
            R.drawable.product_rows_fragment_gradient,
            null /* theme */)

        if (isInteriorPage) {
            view.requestFocus()
        }
    }

    /**
     * The cast requires the injected presenter to be a ProductRowsPresenter, and hide() keeps the
     * adapter from pushing values into the subject.
     */
    override fun createAdapter(): ContentRowsAdapter = ProductRowsAdapter(
        presenter as ProductRowsPresenter,
        this,
        pauseSubject.hide())

    override fun goToPreviousPage() {
        activity?.onBackPressed()
    }

    /**
     * Any fragment created without the interior-page flag reports itself as the home screen.
     */
    override fun isHome() = !isInteriorPage

    override fun isLoaded() = presenter.isLoaded()
}
