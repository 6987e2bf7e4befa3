/*
 * Shows a live-channel row with a mini player surface, a static image, title texts and a list of
 * program guide items, acting as the view side of LiveEpgContract. Construction injects the
 * presenter and then hands it the optional pause stream and the system AudioManager. bind passes
 * the row to the presenter, which then drives this holder through callbacks such as showContent,
 * addEpgItem, showLoading, hideLoading and showPromptDialog. Focus changes on the root view
 * animate the surface, the image container and any visible error prompt in or out. destroy
 * disposes the holder's subscription and tells the presenter to clean up.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.epg

import android.content.Context
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.secureExternalOutput
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder
import com.evtetec.datg.android.androidtv.model.ErrorContent
import com.evtetec.datg.android.uicomponents.extentions.loadImageNoCache
import com.evtetec.datg.android.uicomponents.extentions.updateTextOrHide
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class LiveEpgRowViewHolder(
    view: View,
    componentProvider: ContentComponentProvider,
    pauseObservable: Observable<Boolean>? = null
) : SingleItemRowViewHolder<LiveEpgRow>(view), LiveEpgContract.View {

    private val title: TextView = view.findViewById(R.id.title)

    private val subtitle: TextView = view.findViewById(R.id.subtitle)

    private val epgContainer: LinearLayout = view.findViewById(R.id.epg)

    private val imageContainer: FrameLayout = view.findViewById(R.id.imageContainer)

    private val mainImage: ImageView = view.findViewById(R.id.mainImage)

    private val progressBar: ProgressBar = view.findViewById(R.id.miniPlayerProgressBar)

    private val surfaceView: SurfaceView = view.findViewById(R.id.miniPlayerSurfaceView)

    private val promptDialogError: View = view.findViewById(R.id.promptDialogError)

    private val closedCaptionsContainer: View = view.findViewById(R.id.miniPlayerCcContainer)

    private val adContainer: ViewGroup = view.findViewById(R.id.miniPlayerAdContainer)

    /**
     * Runs the focus-in and focus-out animations shared by the surface, the image container and
     * the error prompt.
     */
    private val playerAnimationHelper: LiveEpgAnimationHelper = LiveEpgAnimationHelper(view.context)

    private var disposable: Disposable? = null

    /**
     * Assigned by the inject call in init, so it can't be read before construction finishes.
     */
    @Inject
    lateinit var presenter: LiveEpgContract.Presenter

    init {
        // Marks the surface secure according to Guardians.secureExternalOutput, before the view is
        // attached to a window.
        surfaceView.setSecure(Guardians.secureExternalOutput)

        // Must come before the presenter calls below, because reading the lateinit presenter
        // before injection throws UninitializedPropertyAccessException.
        componentProvider.contentComponent.inject(this)
        presenter.setUpPauseDisposable(pauseObservable)
        presenter.setUpAudioManager(view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }

    /**
     * Fades alpha to zero, then hides the view and restores alpha to one, so that a later
     * isVisible = true shows it fully opaque again.
     */
    private fun fadeOut(view: View) {
        ViewCompat.animate(view)
            .alpha(0f)
            .withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
    }

    private fun onLiveEpgGainFocus() {
        // Gaining focus dismisses the error prompt outright, while losing focus only animates it
        // if it is still showing.
        if (promptDialogError.isVisible) promptDialogError.isVisible = false
        playerAnimationHelper.inFocusAnimation(surfaceView)
        playerAnimationHelper.inFocusAnimation(imageContainer)
    }

    private fun onLiveEpgLoseFocus() {
        playerAnimationHelper.outOfFocusAnimation(surfaceView)
        playerAnimationHelper.outOfFocusAnimation(imageContainer)
        if (promptDialogError.isVisible) playerAnimationHelper.outOfFocusAnimation(promptDialogError)
    }

    override fun addEpgItem(content: EpgItemContent) {
        // Inflate the item
        val inflater = LayoutInflater.from(epgContainer.context)
        // Inflated with attachToRoot false so the container's layout params apply, and the view is
        // added only at the end, after it is filled in.
        val inflatedView = inflater.inflate(R.layout.epg_show_item, epgContainer, false)

        // Set the header
        val header = if (epgContainer.childCount == 1) {
            content.header ?: inflatedView.context.getString(R.string.live_epg_item_header_default)
        } else {
            null
        }
        inflatedView.findViewById<TextView>(R.id.epgHeader).setTextOrHide(header)

        // Populate EPG titles
        inflatedView.findViewById<TextView>(R.id.epgCategory).text =
            if (content.category.isNullOrEmpty()) inflatedView.context.getText(
                R.string.live_epg_item_title_error
            ) else content.category
        inflatedView.findViewById<TextView>(R.id.epgShowTitle).text =
            if (content.showTitle.isNullOrEmpty()) inflatedView.context.getText(
                R.string.live_epg_item_subtitle_error
            ) else content.showTitle

        // Use the item's color as background when available.
        content.color?.let { color ->
            inflatedView.setBackgroundColor(color.toInt())
        } ?: run {
            // If no color is available and this is the first item in EPG, use the default color.
            if (epgContainer.childCount == 0) {
                inflatedView.setBackgroundColor(
                    ContextCompat.getColor(
                        inflatedView.context,
                        R.color.live_epg_item_background_selected_default
                    )
                )
            }
        }

        epgContainer.addView(inflatedView)
    }

    override fun bind(item: LiveEpgRow) {
        // The presenter receives this view and the row, and all content arrives later through the
        // view callbacks.
        presenter.bind(this, item)
    }

    override fun destroy() {
        disposable?.dispose()
        presenter.onDestroy()
    }

    override fun getAdContainer(): ViewGroup {
        return adContainer
    }

    override fun getClosedCaptionsContainer(): View {
        return closedCaptionsContainer
    }

    override fun getPlayerSize(): String {
        // Both sizes are in pixels and are formatted width first, so 320 wide by 180 high gives
        // "320x180".
        val height = view.resources.getDimensionPixelSize(R.dimen.live_epg_image_height)
        val width = view.resources.getDimensionPixelSize(R.dimen.live_epg_image_width)
        return "${width}x${height}"
    }

    override fun getSurfaceHolder(): SurfaceHolder {
        return surfaceView.holder
    }

    override fun hideLoading() {
        // Swaps the progress bar for the surface, reversing showLoading.
        surfaceView.isVisible = true
        progressBar.isVisible = false
    }

    override fun hidePlayer() {
        fadeOut(surfaceView)
    }

    override fun requestFocus() {
        imageContainer.requestFocus()
    }

    override fun resetSurfaceViewVisibility() {
        // Hides the surface and shows it again in one pass, so the surface always ends up visible.
        surfaceView.isVisible = false
        surfaceView.isVisible = true
    }

    override fun showContent(content: LiveEpgContent) {
        // Populate static content
        title.updateTextOrHide(content.title)
        subtitle.updateTextOrHide(content.subtitle)
        mainImage.loadImageNoCache(content.mainImage?.first)
        mainImage.contentDescription = content.mainImage?.second
        mainImage.visibility = View.VISIBLE
        // The first program guide item is taken as the show on now; a missing title or show
        // becomes an empty string in the description.
        val onNow = content.epgItems?.firstOrNull()?.showTitle
        val accessibilityInstruction = content.accessibilityInstruction
        val contentDescription = mainImage.context?.getString(R.string.epg_item_live_on_now_video, content.title ?: "", onNow ?: "")
        imageContainer.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE
        // The root view's description joins the on-now text with the presenter-supplied
        // instruction.
        view.contentDescription = "$contentDescription. $accessibilityInstruction"

        // Clear any existing EPG data
        epgContainer.removeAllViews()
        // Populate the live EPG content item
        content.clickContentAction?.let { clickContentAction ->
            view.setOnClickListener {
                presenter.onClick(clickContentAction, content.analytics)
            }
        }

        // Registered on every showContent call, replacing the previous listener.
        view.setOnFocusChangeListener { _, gainFocus ->
            if (gainFocus) onLiveEpgGainFocus() else onLiveEpgLoseFocus()
        }

        // surface view settings
        surfaceView.isVisible = false
        surfaceView.setZOrderOnTop(true)
    }

    override fun showLoading() {
        surfaceView.isVisible = false
        progressBar.isVisible = true
    }

    override fun showPromptDialog(error: ErrorContent) {
        val title = promptDialogError.findViewById<TextView>(R.id.title)
        val message = promptDialogError.findViewById<TextView>(R.id.message)
        val errorCode = promptDialogError.findViewById<TextView>(R.id.errorCode)
        // The presenter's current row title leads the spoken error description.
        val content = presenter.liveEpgRow?.content?.title
        title.text = error.title
        message.text = error.message
        errorCode.text = error.instrumentationCode
        imageContainer.contentDescription =
            "${content ?: ""} ${error.title}. ${error.message}. ${error.instrumentationCode}"
        promptDialogError.isVisible = true
        // The prompt is shown and then animated like the other in-focus views.
        playerAnimationHelper.inFocusAnimation(promptDialogError)
    }
}
