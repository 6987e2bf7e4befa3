/*
 * Extension and top-level helpers for Android views, text styling, dialogs, action bars,
 * permissions, device state and system UI flags, each mostly independent and stateless. Several
 * styling helpers read the same TypeRamps styleable from a style resource, and several helpers
 * treat -1 as "no resource given". The two Observable wrappers register a listener when subscribed
 * and undo it when the subscription is disposed. All error-dialog variants funnel into the String
 * overload of showErrorDialog. The device-class checks all route through the null-tolerant
 * top-level isTablet and isLandscape, so a null context yields "phone" and "not landscape".
 */
package com.evtetec.datg.android.abc.common.extensions

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.style.TypefaceSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.datg.android.abc.BaseApplication
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.di.BaseApplicationComponent
import com.evtetec.datg.android.abc.common.ui.CustomTypefaceSpan
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.valueOrNone

import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.github.inflationx.calligraphy3.TypefaceUtils
import io.reactivex.Observable

/**
 * Reads textAllCaps from the given style's TypeRamps attributes; when true, the whole filters
 * array is replaced by a single AllCaps filter, dropping any filters set before, and when false
 * the existing filters stay untouched.
 */
fun EditText.addAllCapsTextFilter(defStyleAttr: Int) {
    val typedArray = context.obtainStyledAttributes(defStyleAttr, R.styleable.TypeRamps)
    val allCapsValue = typedArray.getBoolean(R.styleable.TypeRamps_android_textAllCaps, false)
    typedArray.recycle()
    if (allCapsValue) {
        filters = arrayOf(InputFilter.AllCaps())
    }
}

/**
 * A string resource takes priority over assetPath whenever stringRes is zero or more; with the -1
 * default and a null or empty assetPath, fontPath is null and the current typeface is kept.
 */
fun TextView.applyTypeface(stringRes: Int = -1, assetPath: String? = null) {
    val res: Resources = this.context.resources
    val fontPath = when {
        stringRes > -1 -> this.context.getString(stringRes)
        assetPath.isNullOrEmpty() -> null
        else -> assetPath
    }
    fontPath?.let { this.typeface = TypefaceUtils.load(res.assets, fontPath) }
}


/**
 * Nulls and blank strings are dropped first, so ("A", null, " ", "B") shows "A  |  B" and is read
 * aloud as "A, B"; if nothing survives, both strings are empty and updateTextOrHide hides the
 * view.
 */
fun TextView.concatenateWithSeparator(vararg strings: String?) {
    val nonNullStrings = strings.filterNotNull()
    val nonBlankStrings = nonNullStrings.filter { it.isNotBlank() }
    val text = nonBlankStrings.joinToString("  |  ")
    val contentDescription = nonBlankStrings.joinToString(", ")
    val concatenated = Pair(text, contentDescription)
    this.updateTextOrHide(concatenated)
}

/**
 * Each subscription registers its own receiver on this context and emits every matching Intent
 * until disposed; the cancellable unregisters that receiver when the subscription is disposed.
 */
fun Context.createBroadcastReceiver(intentFilter: IntentFilter): Observable<Intent> {
    return Observable.create { sub ->
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                sub.onNext(intent)
            }
        }
        this.registerReceiver(broadcastReceiver, intentFilter)
        sub.setCancellable {
            io.reactivex.disposables.Disposables.fromAction {
                this.unregisterReceiver(broadcastReceiver)
            }.dispose()
        }
    }
}

/**
 * Visibility is set before animating so the alpha animation can be seen; it animates from the
 * current alpha, so after fadeOut it runs from 0 to 1.
 */
fun View.fadeIn() {
    this.visibility = View.VISIBLE
    ViewCompat.animate(this).alpha(1f).start()
}

/**
 * The view only becomes GONE in the end action, after alpha reaches 0, so it keeps taking layout
 * space during the fade.
 */
fun View.fadeOut() {
    ViewCompat.animate(this).alpha(0f).withEndAction {
        this.visibility = View.GONE
    }.start()
}

/**
 * Precondition: the application object must be a BaseApplication, otherwise the cast throws.
 */
fun Activity.getApplicationComponent(): BaseApplicationComponent {
    return (this.application as BaseApplication).applicationComponent
}

/**
 * Gets name of the currently registered cellular provider.
 * @return Name of carrier.
 */
fun Context.getCarrierName(): String {
    // The safe cast gives null if the telephony service is unavailable, and that null is passed on
    // to valueOrNone.
    val telephonyManager =
        this.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return telephonyManager?.networkOperatorName.valueOrNone()
}

/**
 * Snapshot of the direct children in index order; later changes to the group do not alter the
 * returned list.
 */
fun ViewGroup.getListOfChildren(): List<View> {
    return (0 until this.childCount).map {
        children -> this.getChildAt(children)
    }
}

/**
 * Formats the default display's width and height in pixels as "WIDTHxHEIGHT", for example
 * "1080x1920".
 */
fun Context.getScreenResolution(): String {
    val metrics = DisplayMetrics()
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(metrics)
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

/**
 * Resolves one attribute against the context's theme, so inside the block the value sits at index
 * 0; any Exception thrown by the block is logged instead of propagated, and the array is recycled
 * afterwards.
 */
inline fun Context.getTypedArray(attr: Int, doOnTypedArray: TypedArray.() -> Unit) {
    val typedArray: TypedArray = obtainStyledAttributes(intArrayOf(attr))
    try {
        typedArray.doOnTypedArray()
    } catch (exception: Exception) {
        Groot.error("AndroidExtensions", exception.message ?: "", exception)
    }
    typedArray.recycle()
}

/**
 * Does nothing when no view is passed, because the view's window token identifies the window whose
 * keyboard is hidden.
 */
fun Activity.hideKeyboard(view: View? = null) {
    view?.let {
        val m = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        m.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Resolves the message resource and shows the dialog with no title or code.
 */
fun Context.showErrorDialog(
        messageId: Int,
        dismissListener: () -> Unit = {},
        trackingCallback: (label: String) -> Unit = {}) {
    showErrorDialog(getString(messageId), null, null, dismissListener, trackingCallback)
}

/**
 * With a code the message becomes message, a blank line, then " Code " and the code, so "Failed"
 * with code "42" reads "Failed\n\n Code 42". The positive button reports its label to
 * trackingCallback, while dismissListener runs on every dismissal, including after the button.
 */
fun Context.showErrorDialog(
        message: String,
        title: String? = null,
        code: String? = null,
        dismissListener: () -> Unit = {},
        trackingCallback: (label: String) -> Unit = {}) {
    val positiveLabel = getString(R.string.generic_error_positive_button)
    val messageFinal =
            code?.let {
                message
                        .plus("\n\n")
                        // TODO: Localize
                        .plus(" Code ")
                        .plus(code)
            }
                    ?: message
    CustomAlertDialogBuilder(this)
        .setTitle(title, R.string.generic_error_title)
        .setMessage(messageFinal)
        .setPositiveButton(positiveLabel) { _, _ -> trackingCallback(positiveLabel) }
        .setOnDismissListener { dismissListener() }
        .create()
        .show()
}

/**
 * Same dialog as showErrorDialog with the no-connectivity message; trackingCallback has no default
 * here and must be supplied.
 */
fun Context.showNoInternetConnectionErrorDialog(
        dismissListener: () -> Unit = {},
        trackingCallback: (label: String) -> Unit) {
    showErrorDialog(R.string.no_connectivity_error_message, dismissListener, trackingCallback)
}

/**
 * Same dialog as showErrorDialog with the generic error message; trackingCallback has no default
 * here and must be supplied.
 */
fun Context.showGenericErrorDialog(
        dismissListener: () -> Unit = {},
        trackingCallback: (label: String) -> Unit) {
    showErrorDialog(R.string.generic_error_message, dismissListener, trackingCallback)
}

/**
 * The positive button runs positiveAction before reporting its label, and the negative button only
 * reports its label; both labels are the localized button texts.
 */
fun Context.showExternalLinkWarning(positiveAction: () -> Unit,
                                    trackingCallback: (analyticsLabel: String) -> Unit = {}) {
    val positiveButtonText = getString(R.string.external_site_warning_positive_button)
    val negativeButtonText = getString(R.string.external_site_warning_negative_button)
    val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialog)
    builder.setTitle(R.string.third_party_site_disclaimer_headline)
        .setMessage(R.string.external_site_warning_message)
        .setPositiveButton(positiveButtonText) { _, _ ->
            positiveAction.invoke()
            trackingCallback.invoke(positiveButtonText)
        }
        .setNegativeButton(negativeButtonText, { _, _ ->
            trackingCallback.invoke(negativeButtonText)
        })
        .show()
}

/**
 * Returns the first fragment of type T in this activity's support fragment manager, or null if
 * there is none; child fragments of those fragments are not searched.
 */
inline fun <reified T : Fragment> FragmentActivity.findFragment(): T? {
    return supportFragmentManager.fragments.find { it is T } as? T
}

/**
 * Requires a Toolbar with id abcToolbar in the current layout; the title is shown and the up arrow
 * hidden.
 */
fun AppCompatActivity.setupActionBar() {
    setSupportActionBar(findViewById(R.id.abcToolbar))
    supportActionBar?.run {
        setDisplayHomeAsUpEnabled(false)
        setDisplayShowTitleEnabled(true)
    }
}

/**
 * Installs the given toolbar as the support action bar, then applies the up-arrow and title flags
 * to it.
 */
fun AppCompatActivity.setupCustomActionBar(toolbar: Toolbar,
                                            homeAsUp: Boolean = false,
                                            showTitle: Boolean = true) {
    setSupportActionBar(toolbar)
    supportActionBar?.run {
        setDisplayHomeAsUpEnabled(homeAsUp)
        setDisplayShowTitleEnabled(showTitle)
    }
}

/**
 * Throws if the fragment has no host activity or the host is not an AppCompatActivity.
 */
fun Fragment.setupActionBar() = (activity as AppCompatActivity).setupActionBar()

/**
 * The fragment variant always leaves homeAsUp at its false default.
 */
fun Fragment.setupCustomActionBar(toolbar: Toolbar, showTitle: Boolean = true) {
    (activity as AppCompatActivity).setupCustomActionBar(toolbar = toolbar, showTitle = showTitle)
}

/**
 * With the default attachToRoot of false, this group only supplies layout params and the new view
 * is returned unattached.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}
/**
 * Hidden means GONE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * -1 means no resource and yields an empty string.
 */
fun View.getString(stringRes: Int): String {
    return if (stringRes != -1) {
        context.getString(stringRes).orEmpty()
    } else {
        ""
    }
}

/**
 * Visible only for non-null, non-blank text; the text is also used as the content description.
 */
fun TextView.updateTextOrHide(text: CharSequence?) {
    setVisible(text != null && text.isNotBlank())
    contentDescription = text
    this.text = text
}

/**
 * Visibility depends only on the first element; the second becomes the content description, so
 * spoken text can differ from what is shown.
 */
fun TextView.updateTextOrHide(texts: Pair<CharSequence?, CharSequence?>?) {
    setVisible(texts?.first != null && texts.first?.isNotBlank() == true)
    contentDescription = texts?.second
    this.text = texts?.first
}

/**
 * Passing the context's theme lets theme-dependent color resources resolve.
 */
fun Context.getColorCompat(colorRes:Int): Int {
    return ResourcesCompat.getColor(resources, colorRes, theme)
}

/**
 * Extension function for a View to perform an action one time.
 */
fun View.addOneTimeOnGlobalLayout(doOnLayout: () -> Unit) {
    // The action runs before the listener removes itself, so it fires on the first global layout
    // only.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            doOnLayout()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/**
 * Reads a boolean resource, so the answer follows the resource qualifiers of the current
 * configuration.
 */
fun Context.isKindle(): Boolean {
    return resources.getBoolean(R.bool.isKindle)
}

fun Context.checkSelfPermissionCompat(permission: String): Int {
    return ContextCompat.checkSelfPermission(this, permission)
}

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/**
 * The cast assumes the location service is available on this context.
 */
fun Context.isLocationEnabled(): Boolean =
    LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)

/**
 * Only requests on API 33 and above, and only if the permission is not already granted.
 */
fun FragmentActivity.requestNotificationPermission(requestPermissionLauncher: ActivityResultLauncher<String>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }
}

fun Context.getAudioManager(): AudioManager {
    return getSystemService(Context.AUDIO_SERVICE) as AudioManager
}

fun Context.getConnectivityManager(): ConnectivityManager {
    return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

/**
 * Replaces the fragment's arguments with the given bundle, which may be null, and returns the same
 * fragment for chaining.
 */
fun <T : Fragment> T.withBundle(bundle: Bundle?): T {
    arguments = bundle
    return this
}

/**
 * Builds a fresh Bundle through the block, so any earlier arguments are discarded.
 */
fun <T : Fragment> T.withArgs(actions: Bundle.() -> Unit): T {
    arguments = Bundle().apply(actions)
    return this
}

/**
 * INVISIBLE and GONE both count as not visible.
 */
fun View.getVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * Both listener methods return false, so Glide still delivers the loaded or error drawable to this
 * view. A successful load makes the view visible before onSuccess runs, and errorRes, when given,
 * is set on the request before it starts.
 */
fun ImageView.loadImage(imageUrl: String, onFail: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null, errorRes: Int? = null) {
    val requestBuilder = Glide.with(context)
        .load(imageUrl)
    errorRes?.let { requestBuilder.error(it) }
    requestBuilder.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            onFail?.invoke()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            setVisible(true)
            onSuccess?.invoke()
            return false
        }
    }).into(this)
}

/**
 * requireActivity throws when the fragment is not attached.
 */
fun Fragment.getApplicationComponent(): BaseApplicationComponent {
    return (requireActivity().application as BaseApplication).applicationComponent
}

/**
 * A null argument keeps that margin as it is; reassigning layoutParams makes the change take
 * effect. The params must be RelativeLayout params or null, and null means nothing happens.
 */
fun View.setRelativeLayoutMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    (layoutParams as RelativeLayout.LayoutParams?)?.apply {
        topMargin = top ?: topMargin
        marginStart = start ?: marginStart
        marginEnd = end ?: marginEnd
        bottomMargin = bottom ?: bottomMargin
        layoutParams = this
    }
}

/**
 * Nothing happens unless the view sits in a ConstraintLayout. A string resource (index zero or
 * more) supplies the ratio directly and skips the layout check.
 */
fun View.setAspectRatio(aspect: Float = 1f, aspectStringRes: Int = -1,
                               constraintAspectBy: ConstraintAspectBy = ConstraintAspectBy.NONE) {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    if (aspectStringRes > -1) {
        params.dimensionRatio = context.getString(aspectStringRes)
    } else {
        // Builds the ConstraintLayout ratio string: aspect 1.5 gives "1.5:1", and the H or W
        // prefix tells ConstraintLayout whether height or width is derived from the other side.
        params.dimensionRatio = when (constraintAspectBy) {
            ConstraintAspectBy.NONE -> "$aspect:1"
            ConstraintAspectBy.WIDTH -> "H, $aspect:1"
            ConstraintAspectBy.HEIGHT -> "W, $aspect:1"
        }
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Validate aspect ratio after layout is done.
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself on the first layout change, so the check runs once per
                // setAspectRatio call.
                v?.removeOnLayoutChangeListener(this) ?: return
                val width = v.width.toFloat()
                val height = v.height.toFloat()
                // A zero height counts as ratio 0, which then fails any positive target.
                val ratio = if (height == 0f) 0f else width / height
                // Accepts ratios within ASPECT_THRESHOLD of the target; for example, a 1920 by
                // 1080 view has ratio about 1.778 and passes for a target of 1.7778.
                if (ratio <= aspect + ASPECT_THRESHOLD && ratio >= aspect - ASPECT_THRESHOLD) {
                    Groot.debug(ASPECT_TAG,
                            "Aspect is good for view $width,$height ratio=$ratio")
                } else {
                    Groot.error(
                            ASPECT_TAG,
                            "Aspect is off for view -> $width,$height ratio=$ratio vs target $aspect")
                }
            }
        })
    }
    // Reassigning the params applies the new dimensionRatio to the view.
    layoutParams = params
}

/**
 * Marks the view as an accessibility heading (or not) for accessibility services.
 */
fun View.setIsAccessibilityHeading(isHeading: Boolean) {
    // Installs a new delegate, replacing any accessibility delegate set on this view before.
    ViewCompat.setAccessibilityDelegate(this, object : androidx.core.view.AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.setHeading(isHeading)
        }
    })
}

fun Context.isPortrait(): Boolean {
    return this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * A null context or missing resources gives false.
 */
fun isLandscape(context: Context?): Boolean {
    return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * A null context gives false, so isPhone(null) is true.
 */
fun isTablet(context: Context?): Boolean {
    return context?.resources?.getBoolean(R.bool.isTablet) ?: false
}

fun isPhone(context: Context?): Boolean {
    return !isTablet(context)
}

/**
 * The JvmName annotations give each overload a distinct JVM method name; without them these would
 * clash with the top-level isTablet and isPhone functions, which take a Context.
 */
val Context.isTablet: Boolean @JvmName("isTabletProperty") get() = isTablet(this)

@JvmName("isTabletContext")
fun Context.isTablet(): Boolean = isTablet(this)

val Context.isPhone: Boolean @JvmName("isPhoneProperty") get() = isPhone(this)

@JvmName("isPhoneContext")
fun Context.isPhone(): Boolean = isPhone(this)

@JvmName("isLandscapeContext")
fun Context.isLandscape(): Boolean = isLandscape(this)

/**
 * Phones are locked to portrait; tablets get landscape in either direction, as chosen by the
 * user's sensor setting.
 */
fun Context.getRequiredOrientation(): Int {
    return if (isPhone(this)) SCREEN_ORIENTATION_PORTRAIT else SCREEN_ORIENTATION_USER_LANDSCAPE
}

/**
 * Any orientation other than portrait or landscape reads as "unknown".
 */
fun Context.getOrientationAsText(): String {
    return when (resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "unknown"
    }
}

/**
 * No active network gives false.
 */
fun Context.isConnected(): Boolean {
    val cm =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    return activeNetwork?.isConnected == true
}

fun Context.isNotConnected(): Boolean {
    return !isConnected()
}

/**
 * Compares only size and membership, so duplicates are not counted: [a, a, b] and [a, b, b] both
 * have size 3, each contains all the other's elements, and the result is true.
 */
fun <T> Collection<T>.contentsEquals(other: Collection<T>): Boolean =
        this.size == other.size && this.containsAll(other)

/**
 * The string resource holds the font's asset path.
 */
fun Context.createTypefaceSpan(typefaceNameResId: Int): TypefaceSpan {
    val typeface = this.getTypeface(typefaceNameResId)
    // Making sure we only use our custom implementation of TypefaceSpan if needed
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        TypefaceSpan(typeface)
    } else {
        CustomTypefaceSpan(typeface)
    }
}

/**
 * Loads a new Typeface from the asset path named by the string resource on each call.
 */
fun Context.getTypeface(typefaceNameResId: Int): Typeface =
        Typeface.createFromAsset(this.assets, this.getString(typefaceNameResId))

/**
 * Applies only the fontPath attribute of the given style; with no fontPath the typeface is left
 * alone.
 */
fun TextView.setTypeRampFont(defStyleAttr: Int) {
    val typedArray = context.obtainStyledAttributes(defStyleAttr, R.styleable.TypeRamps)
    val fontPath: String? = typedArray.getString(R.styleable.TypeRamps_fontPath)
    typedArray.recycle()
    fontPath?.let {
        CalligraphyUtils.applyFontToTextView(context, this, fontPath)
    }
}

/**
 * -1 marks an attribute missing from the style, so only attributes present are applied.
 */
fun TextView.setTypeRampStyle(defStyleAttr: Int) {
    val typedArray = context.obtainStyledAttributes(defStyleAttr, R.styleable.TypeRamps)
    val textSize: Float = typedArray.getDimension(R.styleable.TypeRamps_android_textSize, -1f)
    val textLetterSpacing: Float = typedArray.getFloat(R.styleable.TypeRamps_android_letterSpacing, -1f)
    val textLineSpacingExtra: Float = typedArray.getDimension(R.styleable.TypeRamps_android_lineSpacingExtra, -1f)
    val fontPath: String? = typedArray.getString(R.styleable.TypeRamps_fontPath)
    val allCapsValue = typedArray.getBoolean(R.styleable.TypeRamps_android_textAllCaps, false)
    typedArray.recycle()

    if (textSize != -1f) {
        // getDimension already returned pixels, so the size is set in pixel units to avoid scaling
        // it twice.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    if (textLetterSpacing != -1f) this.letterSpacing = textLetterSpacing
    // The extra spacing is applied with a line-spacing multiplier of 1.
    if (textLineSpacingExtra != -1f) this.setLineSpacing(textLineSpacingExtra, 1f)
    // All-caps is always assigned, so a style without textAllCaps turns it off.
    this.isAllCaps = allCapsValue

    // The font is applied last, after size, spacing and caps.
    fontPath?.let {
        CalligraphyUtils.applyFontToTextView(context, this, fontPath)
    }
}

/**
 * Layout flags only: content is laid out behind the status and navigation bars, but the bars stay
 * visible.
 */
fun resolveNonFullscreenFlags() : Int = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

/**
 * Adds hiding of both bars and immersive mode on top of the non-fullscreen layout flags.
 */
fun resolveFullscreenFlags() :Int =  SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE

/**
 * Sets the same flags as resolveNonFullscreenFlags and leaves window flags alone.
 */
fun Activity.showSystemUINoClear(){
    window.decorView.systemUiVisibility =
        SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/**
 * Also clears the no-limits window flag set by hideSystemUI.
 */
fun Activity.showSystemUI(){
    showSystemUINoClear()
    window.clearFlags(FLAG_LAYOUT_NO_LIMITS)
}

/**
 * Replaces the visibility flags to hide both bars in immersive mode, and lets the window extend
 * beyond the screen decorations.
 */
fun Activity.hideSystemUI(){
    this.window.decorView.systemUiVisibility =
        SYSTEM_UI_FLAG_IMMERSIVE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN
    this.window.setFlags(FLAG_LAYOUT_NO_LIMITS, FLAG_LAYOUT_NO_LIMITS)
}

fun Context.isTouchExplorationEnabled(): Boolean {
    val accessibilityManager = this.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // True only when accessibility is on and touch exploration is on as well.
    return accessibilityManager?.isEnabled == true && accessibilityManager.isTouchExplorationEnabled
}

/**
 * Replaces any existing click listener and emits the clicked view on each click; disposing clears
 * the click listener.
 */
fun View.onClickObservable(): Observable<Any> {
    return Observable.create { sub ->
        this.setOnClickListener {
            if (!sub.isDisposed) {
                sub.onNext(it)
            }
        }
        sub.setCancellable {
            io.reactivex.disposables.Disposables.fromAction {
                this.setOnClickListener(null)
            }.dispose()
        }
    }
}

/**
 * False when the fragment is not attached to a context.
 */
val Fragment.isKindle: Boolean
    get() = context?.isKindle() ?: false

/**
 * True at the top and also when the list has too little content to scroll.
 */
fun RecyclerView.isScrolledToTop(): Boolean {
    return !this.canScrollVertically(scrollUpDirection)
}

/**
 * Each omitted side keeps its current relative padding.
 */
fun View.updatePaddingRelative(
    start: Int = this.paddingStart,
    top: Int = this.paddingTop,
    end: Int = this.paddingEnd,
    bottom: Int = this.paddingBottom
) {
    this.setPaddingRelative(start, top, end, bottom)
}

/**
 * Negative direction for canScrollVertically checks upward scrolling.
 */
private const val scrollUpDirection = -1

const val ASPECT_TAG = "VideoAspect"
/**
 * Allowed difference between the measured and target ratio in setAspectRatio.
 */
const val ASPECT_THRESHOLD = 0.1f
