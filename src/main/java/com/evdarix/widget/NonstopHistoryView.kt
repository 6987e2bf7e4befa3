/*
 * A RecyclerView that shows the user's history as a four-column grid and reloads it each time it
 * is attached and whenever a CURRENT_POINTS_CHANGED broadcast arrives. Attaching starts a load
 * through onCurrentPointsUpdated, fetches the user when a user id is set, and registers the
 * receiver. Detaching disposes the pending subscriptions and unregisters the receiver, so attach
 * and detach calls must stay paired. Each load replaces the adapter and layout manager, hides the
 * view, and after layout scales each cell's text container to fit the height left below it.
 */
package com.evdarix.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.data.DataStore
import com.evdarix.ui.home.history.HistoryAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NonstopHistoryView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Holds the history-load and getUser subscriptions so that detaching can dispose them
     * together.
     */
    private val disposable = CompositeDisposable()

    private val dataStoreChangeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i("${javaClass}$id", "Broadcast received: ${intent?.action}")
            when (intent?.action) {
                "com.evdarix.action.CURRENT_POINTS_CHANGED" -> {
                    onCurrentPointsUpdated()
                }
            }
        }
    }

    /**
     * Each call builds a fresh adapter and GridLayoutManager. doOnSubscribe registers the
     * subscription for disposal on detach, the work runs on the io scheduler and the result is
     * handled on the main thread. Errors are only logged; the empty error callback in subscribe
     * stops RxJava from reporting them as unhandled.
     */
    private fun loadUserHistoryContent() {
        Nonstop.INSTANCE!!.getUserHistory()
            .doOnSubscribe { disposable.add(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { dataset ->
                Log.i("${javaClass}$id", "getUserHistory - $dataset")
                adapter = HistoryAdapter(dataset, true)
                adapter?.notifyDataSetChanged()

                layoutManager = GridLayoutManager(context, 4)
                // The view stays hidden until the posted block has scaled the cells, so the
                // unscaled text is never drawn; posting lets the new layout pass create and
                // measure the children first.
                visibility = View.INVISIBLE
                post {
                    // Shrink each cell's text container so it fits the remaining height,
                    // relative to the tallest text container
                    getTallestTextContainerInChildren()?.let { tallest ->
                        (0 until (adapter?.itemCount ?: 0)).forEach { index ->
                            val textContainer = layoutManager?.findViewByPosition(index)?.findTextContainer()
                            // A pivot at the top keeps the container's top edge fixed while it
                            // shrinks toward the bottom.
                            textContainer?.pivotY = 0f
                            // The scale is the height left below the container's top divided by
                            // the tallest container's height, capped at 1. For example, with a 300
                            // px view, a container top at 120 and a tallest container of 240 px,
                            // the scale is 180/240 = 0.75. Positions that are not laid out give
                            // null views and are skipped.
                            var newDimen = (measuredHeight - (textContainer?.top ?: 0)).toFloat() /
                                    (tallest.findTextContainer()?.measuredHeight?.toFloat() ?: 1f)
                            newDimen = if (newDimen > 1f) 1f else newDimen
                            textContainer?.scaleX = newDimen
                            textContainer?.scaleY = newDimen
                        }
                    }
                    visibility = View.VISIBLE
                }
            }
            .doOnError {
                Log.i("${javaClass}$id", "getUserHistory error - $it")
            }
            .subscribe({ }, { })
    }

    private fun View.findTextContainer() =
        findViewById<View>(R.id.cell_history_item_text_container)

    /**
     * Returns the cell root whose text container is tallest, not the container itself. On ties the
     * first cell is kept. It returns null when no laid-out cell has a container taller than 0, so
     * a non-null result always has a positive height.
     */
    private fun getTallestTextContainerInChildren(): View? {
        var tallestContainer: View? = null
        (0 until (adapter?.itemCount ?: 0)).forEach { index ->
            val view = layoutManager?.findViewByPosition(index)?.findViewById<View>(R.id.cell_history_root)
            if (view != null) {
                val contenderHeight = view.findTextContainer()?.measuredHeight ?: 0
                val biggestHeight = tallestContainer?.findTextContainer()?.measuredHeight ?: 0
                if (contenderHeight > biggestHeight) {
                    tallestContainer = view
                }
            }
        }
        return tallestContainer
    }

    @Synchronized
    fun refreshData() {
        loadUserHistoryContent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This call posts its work, so the first load runs only after attachment has completed.
        onCurrentPointsUpdated()

        if (DataStore.instance.userId.isNotEmpty()) {
            // The user result is discarded and errors are only logged.
            disposable.add(Nonstop.INSTANCE!!.getUser().subscribe({ }, { Log.i("${javaClass}$id", "getUser error - $it") }))
        }

        context.registerReceiver(
            dataStoreChangeBroadcastReceiver,
            IntentFilter().apply { addAction("com.evdarix.action.CURRENT_POINTS_CHANGED") }
        )
    }

    private fun onCurrentPointsUpdated() {
        post {
            Log.i(
                "${javaClass}$id",
                "Points value updated: ${DataStore.instance.currentPointsDisplay}"
            )
            loadUserHistoryContent()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the subscriptions but leaves the container usable for the next attach.
        disposable.clear()
        context.unregisterReceiver(dataStoreChangeBroadcastReceiver)
    }
}
