/*
 * Binds a free-text item into a key information row made of title and subtitle text, a background
 * tinted from the show theme, up to two circular action buttons and a content rating icon. bind()
 * creates the per-bind state (disposables and button background), wires each button by its onPress
 * value and registers the holder as a global focus listener; unbind() cancels the loading
 * animations, removes that listener and disposes pending timers. A My List click disables the
 * button, shows a Lottie add or remove drawable, marks the button in progress and schedules a
 * delayed loading animation before calling the presenter. The presenter answers through
 * startPrimaryButtonAnimation or startSecondaryButtonAnimation, which clears the in-progress flag
 * and plays the drawable before the static icon returns.
 */
package com.evtetec.datg.android.androidtv.content.keyinformation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.myListEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isVisible
import com.evtetec.datg.android.androidtv.common.extensions.setAccessibilityDelegateSimple
import com.evtetec.datg.android.androidtv.content.FreeTextItem
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextViewHolder
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.androidtv.util.LayoutUtil
import com.evtetec.datg.android.androidtv.util.ViewUtil
import com.evtetec.datg.android.uicomponents.extentions.requestAccessibilityFocus
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's KeyInformation.View, so the presenter drives the rating icon and the end
 * of button loading through the overrides below.
 */
class KeyInformationViewHolder(view: View,
                               private val presenter: KeyInformation.Presenter,
                               private val favoriteRepository: FavoriteRepository) :
        FreeTextViewHolder(view, presenter),
        ViewTreeObserver.OnGlobalFocusChangeListener,
        KeyInformation.View {

    companion object {
        /**
         * Fraction blended toward black for the row background; a fully transparent theme colour
         * (0) becomes alpha 0*0.7 + 255*0.3 ≈ 76, giving 0x4C000000.
         */
        private const val BLACK_BACKGROUND_OFFSET = 0.3f
        /**
         * The loading animation is drawn larger when its button has focus (1.6) than when it does
         * not (1.45).
         */
        private const val LOADING_ANIMATION_UNFOCUSED_SCALE = 1.45f
        private const val LOADING_ANIMATION_FOCUS_SCALE = 1.6f
        /**
         * The loading animation waits this long, so a presenter reply that arrives sooner clears
         * the in-progress flag and the animation never starts.
         */
        private const val LOADING_ANIMATION_DELAY_MS = 300L
        private const val ADD_TO_MY_LIST_LOTTIE = "lotties/add_to_my_list_lottie.json"
        private const val REMOVE_FROM_MY_LIST_LOTTIE = "lotties/remove_from_my_list_lottie.json"
        private const val SHOW_THEME_TYPE = "show"
        /**
         * These onPress values are the only ones that get a listener, an icon or visible text.
         */
        private const val MY_LIST_ON_PRESS = "mylist_confirmation"
        private const val ABOUT_ON_PRESS = "about"
        private const val GUESTS_ON_PRESS = "guests"
    }

    private val textContainer = view.findViewById(R.id.keyInformationTextGroup) as View
    private val primaryActionText = view.findViewById(R.id.keyInformationPrimaryActionText) as TextView
    private val secondaryActionText = view.findViewById(R.id.keyInformationSecondaryActionText) as TextView
    private val primaryKeyButton = view.findViewById(R.id.keyInformationPrimaryButton) as ImageButton
    private val secondaryKeyButton = view.findViewById(R.id.keyInformationSecondaryButton) as ImageButton
    internal val primaryButtonLoadingAnimation =
            view.findViewById(R.id.primaryButtonLoadingAnimation) as LottieAnimationView
    internal val secondaryButtonLoadingAnimation =
            view.findViewById(R.id.secondaryButtonLoadingAnimation) as LottieAnimationView
    private val loadingButtonBackground =
            ContextCompat.getDrawable(view.context, R.drawable.key_information_loading_button)
    private val myListCheckSelector =
            ContextCompat.getDrawable(view.context, R.drawable.check_icon_focus_selector)
    private val myListPlusSelector =
            ContextCompat.getDrawable(view.context, R.drawable.plus_icon_focus_selector)
    /**
     * Both drawables are reused on every My List click, so each use resets progress to 0 before it
     * is shown.
     */
    private val addLottie = LottieDrawable()
    private val removeLottie = LottieDrawable()
    /**
     * Created in bind(); unbind() disposes it, so each bind needs a fresh instance, and unbind()
     * before any bind() would fail on the uninitialised property.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var buttonBackground: GradientDrawable
    /**
     * Remembers which of the two buttons last had focus, so focus can return to it when the row
     * regains focus.
     */
    private var lastFocusedButton: View? = primaryKeyButton

    private val freeTextRatingContentCategory: View = view.findViewById(R.id.freeTextRatingContentCategory)
    private val ratingCategoryIcon: AppCompatImageView = freeTextRatingContentCategory.findViewById(R.id.ratingCategoryIcon)
    private lateinit var freeTextItem: FreeTextItem
    private val myListContentDescriptionAdd = view.context?.resources?.getString(R.string.show_details_my_list_add)
    private val myListContentDescriptionRemove = view.context?.resources?.getString(R.string.show_details_my_list_remove)
    /**
     * Set on a My List click and cleared by the start*ButtonAnimation calls; the delayed timer
     * reads them to decide whether the loading animation still needs to play.
     */
    internal var primaryButtonInProgress = false
    internal var secondaryButtonInProgress = false

    init {
        addLottie.setComposition(LottieCompositionFactory.fromAssetSync(view.context, ADD_TO_MY_LIST_LOTTIE).value)
        removeLottie.setComposition(LottieCompositionFactory.fromAssetSync(view.context, REMOVE_FROM_MY_LIST_LOTTIE).value)

        // Reads the button group as one spoken string, for example title "Show" and subtitle
        // "Info" give "Show. Info", while a hidden title gives just "Info".
        view.findViewById<View>(R.id.keyInformationButtonGroup)?.setAccessibilityDelegateSimple(
            newContentDescription = {
                val titleContent = if (title.text != null && title.isVisible()) {
                    title.text.toString()
                } else null

                val subtitleContent = if (subtitle.text != null && subtitle.isVisible()) {
                    subtitle.text.toString()
                } else ""

                if (!titleContent.isNullOrEmpty()) { "$titleContent. $subtitleContent" } else { subtitleContent }
            }
        )
    }

    /**
     * Uses the theme's secondary colour when unfocused and falls back to the default resource
     * colour when either the theme or its secondary colour is missing; the focus colour state list
     * switches between the two.
     */
    private fun createButtonBackground(layout: Layout): GradientDrawable {
        val focusedColor = ContextCompat.getColor(view.context, R.color.button_focused_color)
        val unfocusedColor = ContentUtils.getTheme(layout, SHOW_THEME_TYPE)?.let { theme ->
            ContentUtils.getSecondaryColor(theme) ?: ContextCompat.getColor(view.context, R.color.key_info_button_unfocused_color)
        } ?: ContextCompat.getColor(view.context, R.color.key_info_button_unfocused_color)

        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(
                view.context.resources.getDimension(R.dimen.key_information_module_button_diameter)
                    .toInt(),
                view.context.resources.getDimension(R.dimen.key_information_module_button_diameter)
                    .toInt()
            )
            color = ViewUtil.getFocusColorStateList(focusedColor, unfocusedColor)
        }
    }

    private fun loadingAnimationFocus(view: LottieAnimationView, hasFocus: Boolean) {
        if (hasFocus) {
            view.scaleX = LOADING_ANIMATION_FOCUS_SCALE
            view.scaleY = LOADING_ANIMATION_FOCUS_SCALE
        } else {
            view.scaleX = LOADING_ANIMATION_UNFOCUSED_SCALE
            view.scaleY = LOADING_ANIMATION_UNFOCUSED_SCALE
        }
    }

    /**
     * Emits once after the delay and runs onComplete on the main thread; it is held in
     * compositeDisposable, so unbind() stops a timer that is still pending.
     */
    private fun setUpButtonLoadingTimer(onComplete: () -> Unit) {
        compositeDisposable.add(Observable.timer(LOADING_ANIMATION_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onComplete() })
    }

    /**
     * Only My List, About and Guests values get a click listener here; a button with any other
     * onPress value is left with no new listener.
     */
    private fun setUpClickListener(imageButton: ImageButton, button: Button, isPrimary: Boolean, presenterFunction: () -> Unit) {
        when (button.onPress) {
            MY_LIST_ON_PRESS -> {
                imageButton.setOnClickListener {
                    // Blocks repeat clicks until startButtonAnimation makes the button clickable
                    // again.
                    imageButton.isClickable = false
                    imageButton.background = loadingButtonBackground

                    // show the matching lottie drawable, reset to its first frame
                    if (isFavoriteShow()) {
                        removeLottie.progress = 0f
                        imageButton.setImageDrawable(removeLottie)
                    } else {
                        addLottie.progress = 0f
                        imageButton.setImageDrawable(addLottie)
                    }

                    // Each button has its own flag, focus listener and loading view, so the
                    // primary and secondary loading states do not interfere with each other.
                    if (isPrimary) {
                        primaryButtonInProgress = true
                        imageButton.setOnFocusChangeListener { _, hasFocus ->
                            loadingAnimationFocus(primaryButtonLoadingAnimation, hasFocus)
                        }
                        setUpButtonLoadingTimer {
                            if (primaryButtonInProgress) {
                                primaryButtonLoadingAnimation.playAnimation()
                            }
                        }
                    } else {
                        secondaryButtonInProgress = true
                        imageButton.setOnFocusChangeListener { _, hasFocus ->
                            loadingAnimationFocus(secondaryButtonLoadingAnimation, hasFocus)
                        }
                        setUpButtonLoadingTimer {
                            if (secondaryButtonInProgress) {
                                secondaryButtonLoadingAnimation.playAnimation()
                            }
                        }
                    }

                    // The presenter runs only after the loading visuals and the timer are set up,
                    // so its reply always finds the in-progress flag set.
                    presenterFunction()
                }
            }
            ABOUT_ON_PRESS, GUESTS_ON_PRESS -> imageButton.setOnClickListener { presenterFunction() }
        }
    }

    /**
     * Shows the icon only when shouldDisplayInformation allows it, then chooses the image from
     * onPress; About and Guests share one icon and use the button title as their content
     * description.
     */
    private fun setUpIcon(icon: ImageButton, button: Button? = null) {
        if (shouldDisplayInformation(button)) {
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
            return
        }

        when (button?.onPress) {
            MY_LIST_ON_PRESS -> updateMyListButtonState(icon)
            ABOUT_ON_PRESS, GUESTS_ON_PRESS -> {
                icon.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.about_icon_focus_selector))
                icon.contentDescription = button?.title
            }
            else -> icon.visibility = View.GONE
        }
    }

    private fun setUpPrimaryFallback() {
        primaryActionText.visibility = View.GONE
        primaryKeyButton.visibility = View.GONE
    }

    private fun setUpSecondaryFallback() {
        secondaryActionText.visibility = View.GONE
        secondaryKeyButton.visibility = View.GONE
    }

    /**
     * Text visibility follows the same rule as the icon, so a button's label and icon appear or
     * hide together.
     */
    private fun setUpText(text: TextView, button: Button? = null) {
        if (shouldDisplayInformation(button)) {
            text.visibility = View.VISIBLE
            text.text = button?.title
        } else {
            text.visibility = View.GONE
        }
    }

    /**
     * About needs an about entry in the layout, Guests needs a resource, and My List depends on
     * the global myListEnabled flag; a null button or any other value hides the button.
     */
    private fun shouldDisplayInformation(button: Button?): Boolean {
        return when (button?.onPress) {
            ABOUT_ON_PRESS -> LayoutUtil.getAbout(freeTextItem.layout) != null
            GUESTS_ON_PRESS -> button?.resource != null
            MY_LIST_ON_PRESS -> Guardians.myListEnabled
            else -> false
        }
    }

    /**
     * Restores the clickable state and the shared themed background set aside during loading; with
     * isMyListButton false the icon is set straight from the favourite state with no animation.
     */
    private fun startButtonAnimation(imageButton: ImageButton, isMyListButton: Boolean) {
        imageButton.isClickable = true
        imageButton.background = buttonBackground

        if (!isMyListButton) {
            updateMyListButtonState(imageButton)
        } else {
            // This is the Lottie drawable set at click time; if the button holds any other
            // drawable, the cast gives null and nothing plays.
            val loadingAnimation = imageButton.drawable as? LottieDrawable

            loadingAnimation?.apply {
                playAnimation()
                // The drawable is shared by every toggle, so the previous toggle's listener goes first.
                removeAllUpdateListeners()
                addAnimatorUpdateListener {
                    // When playback reaches the end, progress goes back to 0 so the shared
                    // drawable starts fresh next time; the presenter hears of completion only when
                    // the show is now a favourite, and the static icon then replaces the
                    // animation.
                    if (it.animatedFraction == 1f) {
                        progress = 0f

                        if (isFavoriteShow()) {
                            presenter.addToMyListAnimationComplete()
                        }

                        updateMyListButtonState(imageButton)
                    }
                }
            }
        }
    }

    /**
     * A favourite shows the check icon with the "remove" description, and any other show gets the
     * plus icon with the "add" description.
     */
    private fun updateMyListButtonState(imageButton: ImageButton) {
        if (isFavoriteShow()) {
            imageButton.contentDescription = myListContentDescriptionRemove
            imageButton.setImageDrawable(myListCheckSelector)
        } else {
            imageButton.contentDescription = myListContentDescriptionAdd
            imageButton.setImageDrawable(myListPlusSelector)
        }
    }

    /**
     * The order matters: freeTextItem must be set before setUpText and setUpIcon read it through
     * shouldDisplayInformation, and buttonBackground must exist before either button copies it.
     */
    override fun bind(freeTextItem: FreeTextItem) {
        super.bind(freeTextItem)
        this.freeTextItem = freeTextItem
        this.compositeDisposable = CompositeDisposable()
        this.buttonBackground = createButtonBackground(freeTextItem.layout)

        // Removing first keeps a rebound holder from being registered twice.
        view.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        view.viewTreeObserver.addOnGlobalFocusChangeListener(this)

        if (freeTextItem.freeText.title.isNullOrEmpty()) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
        }

        if (freeTextItem.freeText.content.isNullOrEmpty()) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
        }

        // With neither title nor content, the whole text block hides and the row has no
        // background.
        if ((freeTextItem.freeText.title.isNullOrEmpty() && freeTextItem.freeText.content.isNullOrEmpty())) {
            textContainer.visibility = View.GONE
            view.background = null
        } else {
            textContainer.visibility = View.VISIBLE
            // A missing theme or primary colour gives 0, which the blend below turns into
            // translucent black.
            val primaryColor = ContentUtils.getTheme(freeTextItem.layout, SHOW_THEME_TYPE)?.let {
                ContentUtils.getPrimaryColor(it)
            } ?: 0

            view.setBackgroundColor(ColorUtils.blendARGB(primaryColor, Color.BLACK, BLACK_BACKGROUND_OFFSET))
        }

        // The first button is primary; a null or empty button list hides both the primary text and
        // the primary button.
        freeTextItem.freeText.buttons?.firstOrNull()?.let { primaryButton ->
            setUpText(primaryActionText, primaryButton)

            // Each button gets its own drawable made from the shared constant state, so their
            // focus states are drawn separately.
            primaryKeyButton.background = buttonBackground.constantState?.newDrawable()
            setUpClickListener(
                imageButton = primaryKeyButton,
                button = primaryButton,
                isPrimary = true
            ) {
                presenter.primaryButtonClick(this, primaryButton, freeTextItem.layout)
            }
            setUpIcon(primaryKeyButton, primaryButton)
        } ?: setUpPrimaryFallback()

        // A second entry, if present, becomes the secondary button; a list of one entry hides the
        // secondary controls.
        freeTextItem.freeText.buttons?.getOrNull(1)?.let { secondaryButton ->
            setUpText(secondaryActionText, secondaryButton)

            secondaryKeyButton.background = buttonBackground.constantState?.newDrawable()
            setUpClickListener(
                imageButton = secondaryKeyButton,
                button = secondaryButton,
                isPrimary = false
            ) {
                presenter.secondaryButtonClick(this, secondaryButton, freeTextItem.layout)
            }
            setUpIcon(secondaryKeyButton, secondaryButton)
        } ?: setUpSecondaryFallback()

        // When the resources or the flag cannot be read, the rating is treated as not shown.
        val showRating = view.context?.resources?.getBoolean(R.bool.displayRating) ?: false
        presenter.setupRatingInfo(viewHolder = this, layout = freeTextItem.layout, showRating = showRating)
    }

    /**
     * When focus enters this row from nothing and lands somewhere other than the remembered
     * button, it is moved back to that button.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (this.view.hasFocus() && oldFocus == null && newFocus != lastFocusedButton) {
            lastFocusedButton?.requestFocus()
        }

        // The remembered button updates only when focus moves between the two buttons, so focus
        // arriving from outside the row does not change it.
        if ((newFocus == primaryKeyButton || newFocus == secondaryKeyButton) &&
                (oldFocus == primaryKeyButton || oldFocus == secondaryKeyButton)) {
            lastFocusedButton = newFocus
        }
    }

    /**
     * Moves both input focus and accessibility focus to the primary button.
     */
    fun requestFocus() {
        primaryKeyButton.requestFocus()
        primaryKeyButton.requestAccessibilityFocus()
    }

    override fun showContentRating(iconRes: Int) {
        freeTextRatingContentCategory.visibility = View.VISIBLE
        ratingCategoryIcon.setImageResource(iconRes)
    }

    override fun hideContentRating() {
        freeTextRatingContentCategory.visibility = View.GONE
    }

    /**
     * Clearing the flag first stops a timer that is still pending from starting the loading
     * animation, and resetting to frame 0 leaves it ready for the next click.
     */
    override fun startPrimaryButtonAnimation(isMyListButton: Boolean) {
        primaryButtonLoadingAnimation.visibility = View.VISIBLE
        primaryButtonInProgress = false
        primaryButtonLoadingAnimation.cancelAnimation()
        primaryButtonLoadingAnimation.progress = 0f
        startButtonAnimation(primaryKeyButton, isMyListButton)
    }

    override fun startSecondaryButtonAnimation(isMyListButton: Boolean) {
        secondaryButtonLoadingAnimation.visibility = View.VISIBLE
        secondaryButtonInProgress = false
        secondaryButtonLoadingAnimation.cancelAnimation()
        secondaryButtonLoadingAnimation.progress = 0f
        startButtonAnimation(secondaryKeyButton, isMyListButton)
    }

    /**
     * Resets both loading animations to their first frame so a recycled holder starts clean.
     */
    override fun unbind() {
        primaryButtonLoadingAnimation.cancelAnimation()
        primaryButtonLoadingAnimation.progress = 0f
        secondaryButtonLoadingAnimation.cancelAnimation()
        secondaryButtonLoadingAnimation.progress = 0f

        view.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        compositeDisposable.dispose()
    }

    /**
     * A layout without a show passes an empty string as the show id to the repository.
     */
    private fun isFavoriteShow(): Boolean {
        val showId = freeTextItem.layout.show?.id ?: ""
        return favoriteRepository.isFavoriteShow(showId)
    }
}
