package com.evtetec.datg.android.androidtv.content

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setUpToast
import com.evtetec.datg.android.androidtv.common.view.DialogInnerFragment
import com.evtetec.datg.android.androidtv.live.LiveContentChangeObserver
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Theme

import javax.inject.Inject

/**
 * A content page (home, show, collection): the rows of the page's layout, one per module, stacked
 * in a Leanback grid. The layout comes in the arguments under [LAYOUT_KEY]; the subclass injects
 * the presenter that turns it into rows. The grid's adapter mirrors the presenter's item list, and
 * the presenter reports each change to that list (insert, remove, refresh).
 */
abstract class ContentFragment : Fragment(), Content.View {

    companion object {
        const val LAYOUT_KEY = "LAYOUT"
    }

    @Inject
    lateinit var presenter: Content.Presenter

    protected var verticalGridView: VerticalGridView? = null
        private set

    /**
     * The live content watchers of the page's on-now rows, one per channel id; each watcher is
     * replaced when its row binds again, and all are stopped when the page's view goes.
     */
    val contentObservers: MutableMap<String?, LiveContentChangeObserver> = mutableMapOf()

    protected val layout: Layout?
        get() = arguments?.getParcelable(LAYOUT_KEY)

    protected val layoutType: LayoutType
        get() = LayoutType.getLayoutType(layout?.type)

    private var rowsAdapter: ArrayObjectAdapter? = null
    private var presenterSelector: ContentPresenterSelector? = null

    /** The selected row, and for each row the last selected tile. */
    private var selectedRowPosition = 0
    private val selectedTilePositions = mutableMapOf<Int, Int>()

    abstract fun inject()

    /** Key presses the page handles itself; true when the key was consumed. */
    open fun onKeyDown(keyCode: Int): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is lateinit, so nothing may reach it before this.
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_content, container, false)
        verticalGridView = view.findViewById(R.id.container_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        verticalGridView?.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                if (position >= 0) selectedRowPosition = position
            }
        })
        presenter.updateLayout(layout)
        presenter.refreshItems(true)
    }

    override fun onResume() {
        super.onResume()
        presenter.trackPageAppeared()
    }

    override fun onDestroyView() {
        clearOnNowContentObserver()
        verticalGridView?.adapter = null
        verticalGridView = null
        rowsAdapter = null
        presenterSelector = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun getContainerId(): Int = id

    /**
     * Builds the grid's adapter over the presenter's items; each item is drawn by the presenter
     * [ContentPresenterSelector] picks for its module.
     */
    override fun setupAdapter() {
        val selector = ContentPresenterSelector(requireActivity(), this, presenter)
        val adapter = ArrayObjectAdapter(selector)
        presenter.moduleItems.forEach { adapter.add(it) }
        presenterSelector = selector
        rowsAdapter = adapter
        verticalGridView?.adapter = ItemBridgeAdapter(adapter)
    }

    override fun refreshData() {
        rowsAdapter?.let { adapter ->
            adapter.clear()
            presenter.moduleItems.forEach { adapter.add(it) }
        }
    }

    /**
     * Called after the presenter built a new item list: the grid shows the items from
     * [rowPosition] on again ([horizontalPosition] of them), and the rest of the list as well.
     */
    override fun refreshData(rowPosition: Int, horizontalPosition: Int) {
        val adapter = rowsAdapter ?: return
        val items = presenter.moduleItems
        if (rowPosition <= 0 || rowPosition > adapter.size()) {
            refreshData()
            return
        }
        adapter.removeItems(rowPosition, adapter.size() - rowPosition)
        items.drop(rowPosition).forEach { adapter.add(it) }
    }

    override fun refreshRow(rowIndex: Int) {
        val adapter = rowsAdapter ?: return
        if (rowIndex in 0 until adapter.size()) {
            adapter.notifyArrayItemRangeChanged(rowIndex, 1)
        }
    }

    /** The hero row gets a new presenter (its carousel starts over), then is drawn again. */
    override fun refreshHero(index: Int) {
        presenterSelector?.refreshHeroes(activity, presenter.navigation, this)
        refreshRow(index)
    }

    override fun insertItem(position: Int) {
        val item = presenter.getModuleItemAtPosition(position) ?: return
        rowsAdapter?.add(position, item)
    }

    override fun removeItem(position: Int) {
        val adapter = rowsAdapter ?: return
        if (position in 0 until adapter.size()) {
            adapter.removeItems(position, 1)
        }
    }

    override fun requestRowFocus(position: Int) {
        verticalGridView?.run {
            setSelectedPositionSmooth(position)
            requestFocus()
        }
    }

    /** Selects the row, then the tile in it once the row is laid out. */
    override fun requestNewFocus(rowPosition: Int, itemPosition: Int) {
        val grid = verticalGridView ?: return
        grid.setSelectedPosition(rowPosition)
        selectedTilePositions[rowPosition] = itemPosition
        grid.post {
            val rowView = grid.findViewHolderForAdapterPosition(rowPosition)?.itemView
            val innerGrid = rowView?.findViewById<androidx.leanback.widget.HorizontalGridView>(R.id.innerRowRecyclerView)
            if (innerGrid != null) {
                innerGrid.setSelectedPosition(itemPosition)
                innerGrid.requestFocus()
            } else {
                grid.requestFocus()
            }
        }
    }

    override fun getRowSelectedPosition(): Int = verticalGridView?.selectedPosition ?: selectedRowPosition

    override fun getLastVerticalIndex(): Int = selectedRowPosition

    override fun getLastHorizontalIndex(rowIndex: Int): Int = selectedTilePositions[rowIndex] ?: 0

    /**
     * The row holder (as its presenter made it) of the row at [position], or null when that row
     * is not laid out.
     */
    protected fun getRowViewHolder(position: Int): RowPresenter.ViewHolder? {
        val bridgeHolder = verticalGridView?.findViewHolderForAdapterPosition(position) as? ItemBridgeAdapter.ViewHolder
            ?: return null
        val rowPresenter = bridgeHolder.presenter as? RowPresenter ?: return null
        return rowPresenter.getRowViewHolder(bridgeHolder.viewHolder)
    }

    override fun clearOnNowContentObserver() {
        contentObservers.values.forEach { it.dispose() }
        contentObservers.clear()
    }

    override fun loadBackgroundImage(imageUrl: String?) {
        val root = view ?: return
        if (imageUrl.isNullOrEmpty()) return
        Glide.with(this).load(imageUrl).into(object : CustomViewTarget<View, Drawable>(root) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    override fun loadBackgroundColor(color: Int) {
        view?.setBackgroundColor(color)
    }

    override fun displayErrorToast(errorText: String?) {
        val activity = activity ?: return
        activity.setUpToast(errorText.orEmpty()).show()
    }

    /**
     * Opens the about page of the page's show over it, on the back stack so Back returns to the
     * page: its title, description and image, the show theme, and the show's rating.
     */
    override fun displayAboutPage(
        title: String?,
        description: String?,
        imageUrl: String?,
        theme: Theme?,
        tvRating: String?,
        indicativeClassification: String?
    ) {
        parentFragmentManager.beginTransaction()
            .add(getContainerId(), AboutShowFragment.newInstance(title, description, imageUrl, theme, tvRating, indicativeClassification))
            .addToBackStack(AboutShowFragment::class.java.simpleName)
            .commit()
    }

    /** Offers a signed-out viewer the account sign in, over the page. */
    override fun displayOneIdUpsell() {
        showOverPage(OneIdUpsellFragment.newInstance(layout))
    }

    /**
     * Shows [fragment] over the page, on the back stack; when it closes it leaves, and the one it
     * goes on to (the upsell's license plate) takes its place.
     */
    private fun showOverPage(fragment: DialogInnerFragment) {
        fragment.dismissObservable().subscribe { parentFragmentManager.popBackStack() }
        fragment.updateFragmentObservable().subscribe { next ->
            parentFragmentManager.popBackStack()
            showOverPage(next)
        }
        parentFragmentManager.beginTransaction()
            .add(getContainerId(), fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}
