/*
 * Builds spoken labels and accessibility actions for the app's views, and speaks short messages
 * through a shared TextToSpeech engine. All of it lives in one companion object whose textToSpeech
 * and delegate fields are process-wide state. initializeAccessibilityManager creates both only
 * when the system accessibility service is enabled; until then addDelegateToView does nothing. The
 * handle* methods take a view, a model item and an AccessibilityType, set the view's
 * contentDescription from the item's fields, and register an action phrase through
 * addDelegateToView, with getAccessibilityAction mapping types to verbs. speakToUser and
 * requestAccessibilityFocus recheck the service state on every call.
 */
package com.go.freeform.util

import android.content.Context
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.go.freeform.data.models.FFContentType
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaHero
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo
import com.go.freeform.ui.authentication.MvpdAuthUtility

import java.util.Locale

class AccessibilityManager {
    companion object {
        /**
         * Null until initializeTTS creates it; speakToUser shuts it down and sets it back to null
         * when accessibility is off, so a later enabled call builds a fresh engine.
         */
        internal var textToSpeech: TextToSpeech? = null
        /**
         * Set only by initializeAccessibilityManager; while it is null, the handle* methods still
         * set content descriptions but attach no delegate.
         */
        var delegate: FFAccessibilityDelegate? = null
        var shouldCloseMenu = true

        val toActivateText = "Double tap to "

        val connectedWithText = "You are connected with "

        val freeformText = "Freeform"
        val nowPlayingText = "Now Playing "

        fun initializeAccessibilityManager(context : Context?) {
            // Returns without effect if the engine already exists, and creates nothing while the
            // service is off, so a later call after the service is enabled can still initialize
            // both fields.
            if (context != null &&
                textToSpeech == null) {
                if (delegate == null) {
                    if (isAccessibilityEnabled(context) == true) {
                        initializeTTS(context)
                        delegate = FFAccessibilityDelegate()
                    }
                }
            }
        }

        /**
         * The init listener runs asynchronously after construction, so queuedText is spoken and
         * toasted from inside it rather than right away; the default "" announces nothing.
         */
        fun initializeTTS(context : Context?, queuedText: String? = "") {
            if (context == null) {
                return
            }
            if (textToSpeech == null) {
                textToSpeech = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
                    if (status != TextToSpeech.ERROR) {
                        (textToSpeech as TextToSpeech).language = Locale.US

                        if (queuedText != "") {
                            Toast.makeText(context, queuedText, Toast.LENGTH_SHORT).show()
                            (textToSpeech as TextToSpeech).speak(queuedText, TextToSpeech.QUEUE_FLUSH, null)
                        }
                    }
                })
            }
        }

        fun isAccessibilitiInitialized(): Boolean {
            // initializeTTS alone, as called from speakToUser, leaves this false because it never
            // creates the delegate.
            return (textToSpeech != null && delegate != null)
        }

        fun handleToolbarButtons(button : ImageView?, type : AccessibilityType) {
            if (button == null) {
                return
            }
            when (type) {
                AccessibilityType.TOOLBAR_MENU_BUTTON -> {
                    button.isFocusableInTouchMode = true
                    button.contentDescription = "Menu"
                }

                AccessibilityType.TOOLBAR_SEARCH_BUTTON -> {
                    button.contentDescription = "Search"
                }

                AccessibilityType.TOOLBAR_MVPD_LOGO -> {
                    // Falls back to "TV Provider " when no provider name is available, giving "You
                    // are connected with TV Provider ".
                    button.contentDescription = (connectedWithText + (MvpdAuthUtility.getProviderName() ?: "TV Provider "))
                    addDelegateToView(button, "Go to " + (MvpdAuthUtility.getProviderName() ?: "TV Provider "))
                }

                else -> {}
            }
            // Runs for every type after the when, so each button also gets the verb from
            // getAccessibilityAction, e.g. "open menu" for TOOLBAR_MENU_BUTTON and "activate" for
            // the logo.
            addDelegateToView(button, getAccessibilityAction(type))
        }

        fun handleGeneralItems(view: Any?, item: Any?, type: AccessibilityType?) {
            if (view == null || item == null) {
                return
            }
            // Each case casts view and item to the pair it expects (TextView with FFHomeItem, or
            // ConstraintLayout with Int), so a mismatched pair throws ClassCastException; other
            // types change nothing.
            when (type) {
                AccessibilityType.ALL_COLLECTION_BUTTON -> {
                    val element = view as TextView
                    val collection = item as FFHomeItem
                    element.contentDescription = "All " + collection.title

                    addDelegateToView(view, "go to " + collection.title)
                }

                AccessibilityType.HOME_MENU_POINTS_WIDGET -> {
                    val widget = view as ConstraintLayout
                    val availablePoints = item as Int
                    // With 250 points this reads "You have 250 Nonstop points".
                    widget.contentDescription = ("You have " + availablePoints + " Nonstop points")

                    addDelegateToView(widget, "go to Nonstop Home")
                }

                else -> {}
            }
        }

        fun handleContent(image : ImageView?, item: Any?, type: AccessibilityType?) {
            if (image == null || item == null) {
                return
            }
            image.isFocusableInTouchMode = true

            var itemText = ""
            when(type) {
                AccessibilityType.HOME_HERO -> {
                    val heroItem = item as FFStormIdeaHero
                    // Title, else description, else ""; stays null when the hero has no content.
                    val heroInfo = heroItem.content?.let { it.title ?: it.description ?: "" }

                    val links = heroItem.links
                    // First link title when links exist, button text (or "") for an empty list,
                    // and null when links is null, which then prints as "".
                    val heroActionString = if (links != null) {
                        if (links.count() > 0) {
                            links.first().title
                        } else {
                            heroItem.heroButtonText ?: ""
                        }
                    } else {
                        null
                    }

                    // E.g. "Big Show, Watch now"; missing parts leave an empty side around the
                    // comma.
                    itemText = "${heroInfo ?: ""}, ${heroActionString ?: ""}"
                }

                AccessibilityType.SHOW_ITEM -> {
                    itemText = (item as FFStormIdeaContent).title ?: ""
                }

                AccessibilityType.MOVIE_ITEM -> {
                    itemText = (item as FFStormIdeaContent).title ?: ""
                }

                AccessibilityType.PROMO_ITEM -> {
                    itemText = (item as FFStormIdeaContent).description?.toString() ?: ""
                }

                AccessibilityType.LIVE_ITEM -> {
                    val itemContent = item as FFStormIdeaLive

                    addDelegateToView(image, "play")

                    val itemInfo = itemContent.title ?: itemContent.description ?: ""

                    // A feed containing "east" reads "east"; any other feed, including a null one,
                    // reads "west".
                    val direction = when {
                        itemContent.feed?.contains("east") == true -> "east"

                        else -> "west"
                    }

                    val lockedInfo =
                        if (!MvpdAuthUtility.isGatedContentAuthorized()) {", This content is locked" }
                        else { "" }

                    // For title "News" while authorized this gives "Freeform east, Now Playing
                    // News".
                    itemText = freeformText + " " + direction + ", " + nowPlayingText + " " + itemInfo + lockedInfo
                }

                AccessibilityType.CONTINUE_WATCHING_ITEM,
                AccessibilityType.EPISODE_ITEM,
                AccessibilityType.SHORTFORM_ITEM -> {
                    val itemContent = (item as FFStormIdeaVideo)

                    // Movies are named by their own title, other videos by the show title.
                    val itemTitle = if (itemContent.isMovie) {
                        itemContent.title
                    } else {
                        itemContent.showTitle
                    }

                    // A continue-watching entry overrides the passed type, so its action verb
                    // becomes "resume".
                    val actionType = if (itemContent.continueWatching != null) {
                        AccessibilityType.CONTINUE_WATCHING_ITEM
                    } else {
                        type
                    }

                    // "s2e5" is uppercased first, then becomes "SEASON 2 EPISODE 5".
                    val episodeInfo = getFullEpisodeInformation(itemContent.fullEpisodeNumber.uppercase(Locale.getDefault()))

                    // Marked locked only if the item needs sign-in and gated content is not
                    // authorized.
                    val lockedInfo =
                        if (itemContent.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) {", This content is locked" }
                        else { "" }

                    val actionString = getAccessibilityAction(actionType)

                    itemText = itemTitle + ", " + episodeInfo + ", " + toActivateText + " " + actionString + lockedInfo
                }

                else -> {}
            }

            // Types with no case, including null, leave itemText empty, which clears any earlier
            // description.
            image.contentDescription = itemText
        }

        fun handleMenuItem(view : View?, text : String?, type : AccessibilityType?) {
            if (view == null || text == null) {
                return
            }
            when (type) {
                AccessibilityType.DEFAULT_MENU_ITEM,
                AccessibilityType.TOOLBAR_MVPD_LOGO -> {
                    var intro = ""
                    // The logo gets a "You are connected with " prefix; plain menu items show the
                    // text alone.
                    if (type == AccessibilityType.TOOLBAR_MVPD_LOGO) {
                        intro = connectedWithText }
                    view.contentDescription = (intro + text)
                    addDelegateToView(view, "Go to " + text)
                }

                AccessibilityType.USER_NAME_MENU_ITEM -> {
                    view.contentDescription = text
                    addDelegateToView(view, "Go to Settings")
                }

                else -> {
                    // Unlisted types use the text both as description and as its own action
                    // phrase.
                    view.contentDescription = text
                    addDelegateToView(view, text)
                }
            }
        }

        fun getAccessibilityType(type: FFContentType?): AccessibilityType {
            // Null and unmapped content types fall through to NO_TYPE.
            when (type) {
                FFContentType.PROMO -> { return AccessibilityType.PROMO_ITEM }
                FFContentType.SHOW -> { return AccessibilityType.SHOW_ITEM }
                FFContentType.MOVIE -> { return AccessibilityType.MOVIE_ITEM }
                FFContentType.SHORTFORM -> { return AccessibilityType.SHORTFORM_ITEM }
                FFContentType.EPISODE -> { return AccessibilityType.EPISODE_ITEM }

                else -> {
                    return AccessibilityType.NO_TYPE
                }
            }
        }

        private fun getAccessibilityAction(type: AccessibilityType?) : String {
            // Types without a case, such as HOME_HERO or NO_TYPE, get the generic "activate".
            when (type) {
                AccessibilityType.EPISODE_ITEM,
                AccessibilityType.SHORTFORM_ITEM,
                AccessibilityType.MOVIE_ITEM -> {
                    return "play"
                }

                AccessibilityType.PROMO_ITEM -> {
                    return "open"
                }

                AccessibilityType.SHOW_ITEM -> {
                    return "watch episodes"
                }

                AccessibilityType.CONTINUE_WATCHING_ITEM -> {
                    return "resume"
                }

                AccessibilityType.TOOLBAR_MENU_BUTTON -> { return "open menu" }
                AccessibilityType.TOOLBAR_SEARCH_BUTTON -> { return "search content" }

                else -> {
                    return "activate"
                }
            }
        }

        // Spells out an episode code such as "S1E2" as "SEASON 1 EPISODE 2";
        // placeholders keep the inserted words from being replaced again.
        private fun getFullEpisodeInformation(info: String?) : String {
            // A null code yields "", which still leaves separating commas in handleContent's text.
            if (info == null) {
                return ""
            }
            if (info.contains("S") && info.contains ("E")) {
                return (info
                    .replace("S", "$")
                    .replace("E", "*")
                    .replace("$", "SEASON ")
                    .replace("*", " EPISODE "))
            }
            // Codes lacking either letter, such as "E5", are returned unchanged.
            return info
        }

        /**
         * Returns a nullable Boolean, so callers compare with == true; a null context reports
         * false.
         */
        fun isAccessibilityEnabled(context: Context?): Boolean? {
            if (context == null) {
                return false
            }
            val service = context!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager
            return service.isEnabled
        }

        fun speakToUser(text: String?, context: Context?) {
            if (context == null ||
                text == null ||
                text.isEmpty()) {
                return
            }
            // A known engine speaks at once, flushing anything queued; otherwise creation is
            // started and the text is spoken once the engine is ready.
            if (isAccessibilityEnabled(context) == true) {
                if (textToSpeech != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                    textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null)
                } else {
                    initializeTTS(context, text)
                }
            } else {
                // Disabling accessibility releases the engine, but the delegate is kept.
                textToSpeech?.shutdown()
                textToSpeech = null
            }
        }

        fun requestAccessibilityFocus(view: View?, context: Context?) {
            if (view == null || context == null) {
                return
            }
            if (isAccessibilityEnabled(context) == true) {
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread.
                val handler = Handler()
                // Focus is requested and announced 3000 ms later, not immediately.
                handler.postDelayed(Runnable {
                    view.requestFocus()
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 3000)
            }
        }

        fun addDelegateToView(view : View?, action: String?) {
            if (view == null) {
                return
            }
            delegate?.let {
                // The delegate records the action first, then replaces whatever
                // accessibilityDelegate the view had.
                it.addElement(view, action)
                view.accessibilityDelegate = it
            }
        }
    }
}
