package com.evtetec.datg.android.androidtv.content.rowscontent

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder
import com.evtetec.datg.android.androidtv.model.ErrorContent
import javax.inject.Inject

/**
 * A screen of rows stacked vertically in a Leanback grid. The subclass injects the presenter and
 * supplies the adapter that picks a presenter per row. The first resume after the view was
 * created asks the presenter to load the layout; later resumes only tell it the screen is back.
 */
abstract class ContentRowsFragment : Fragment(), ContentRows.View {

    @Inject
    lateinit var presenter: ContentRows.Presenter

    protected var rowsGridView: VerticalGridView? = null
        private set

    private var progressBar: ProgressBar? = null

    private var adapter: ContentRowsAdapter? = null

    /** True from view creation until the first resume that follows it. */
    private var isViewRecreated = false

    abstract fun inject()

    abstract fun createAdapter(): ContentRowsAdapter

    abstract fun goToPreviousPage()

    open fun isHome(): Boolean = false

    open fun isLoaded(): Boolean = presenter.isLoaded()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val grid = VerticalGridView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clipToPadding = false
        }
        val progress = ProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            visibility = View.GONE
        }
        root.addView(grid)
        root.addView(progress)
        rowsGridView = grid
        progressBar = progress
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rowsAdapter = createAdapter()
        adapter = rowsAdapter
        rowsGridView?.adapter = rowsAdapter
        rowsGridView?.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                val row = rowsAdapter.getRow(position) ?: return
                val rowHolder = (child as? ContentRowsAdapter.RowViewHolder)?.presenterViewHolder
                presenter.onItemViewSelected(rowHolder, row, null, row)
            }
        })
        isViewRecreated = true
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(isViewRecreated)
        isViewRecreated = false
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        adapter?.destroy()
        adapter = null
        rowsGridView?.adapter = null
        rowsGridView = null
        progressBar = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /** Key events go to the presenter first; returns true when it consumed the key. */
    fun onKeyEvent(keyCode: Int): Boolean = presenter.onKeyEvent(keyCode)

    override fun showRows(layout: RowsLayout) {
        adapter?.setRows(layout.rows)
    }

    override fun showLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Selects the row, then focuses it once it is laid out.
     */
    override fun requestRowFocus(index: Int) {
        val grid = rowsGridView ?: return
        grid.selectedPosition = index
        grid.post {
            when (val holder = (grid.findViewHolderForAdapterPosition(index) as? ContentRowsAdapter.RowViewHolder)?.presenterViewHolder) {
                is HorizontalRowViewHolder<*> -> holder.requestFocus()
                is SingleItemRowViewHolder<*> -> holder.requestFocus()
                else -> grid.requestFocus()
            }
        }
    }

    override fun setBackgroundImage(url: String) {
        val root = view ?: return
        Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(root) {
            private var shown: Drawable? = null

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                shown = resource
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {
                // A background set since (the fallback of the next theme) stays.
                if (view.background === shown) view.background = placeholder
                shown = null
            }
        })
    }

    override fun setBackgroundDrawable(drawableRes: Int) {
        view?.setBackgroundResource(drawableRes)
    }

    /**
     * Shows a failed load over the screen: the message with its instrumentation code, a retry
     * button for the primary action and a cancel button for the secondary one.
     */
    override fun showPromptDialog(error: ErrorContent) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(error.title)
            .setMessage(listOf(error.message, error.instrumentationCode).filter { it.isNotEmpty() }.joinToString("\n"))
            .setPositiveButton(R.string.retry) { _, _ -> error.primaryButtonAction() }
            .setNegativeButton(R.string.cancel) { _, _ -> error.secondaryButtonAction() }
            .show()
    }
}
