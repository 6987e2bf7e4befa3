/*
 * Turns navigation requests into Android intents and starts them from the injected context,
 * through one shared instance. Most methods get an intent from an activity's factory, set
 * FLAG_ACTIVITY_NEW_TASK so the start also works from a non-activity context, and call
 * startActivity. Deep-link variants use TaskStackBuilder to place the target above home or content
 * details, so Back walks through those screens. Private helpers choose the phone or tablet details
 * screen, the home task flags and the live-section flags. OneID login, registration and
 * verification are passed to the session delegate and come back as Maybe streams.
 */
package com.evtetec.datg.android.abc.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.TaskStackBuilder

import com.evtetec.datg.android.abc.analytics.nielsen.NielsenWebViewActivity
import com.evtetec.datg.android.abc.chromecast.controller.CastExpandedControllerActivity
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.ui.WebViewActivity
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.details.ContentDetailsActivity
import com.evtetec.datg.android.abc.details.TabletContentDetailsActivity
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity
import com.evtetec.datg.android.abc.main.MainActivity
import com.evtetec.datg.android.abc.main.MainActivityKt
import com.evtetec.datg.android.abc.more.about.AbcAboutActivity
import com.evtetec.datg.android.abc.more.debugsettings.DebugSettingsActivity
import com.evtetec.datg.android.abc.more.help.AbcHelpActivity
import com.evtetec.datg.android.abc.more.settings.AbcSettingsActivity
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity
import com.evtetec.datg.android.abc.player.VodPlayerActivity
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class containing logic for routing to various pages in the app
 */
@Singleton
open class AbcRouter @Inject constructor(
        private val context: Context,
        private val sessionDelegate: OneIdSessionDelegate
) : Router {

    /**
     * Picks TabletContentDetailsActivity or ContentDetailsActivity from context.isTablet and
     * passes that class to ContentDetailsActivity.newIntent with the other arguments unchanged.
     * Callers then either set flags themselves or add the intent to a task stack.
     */
    private fun buildContentDetailsIntent(
            holder: ContentHolder,
            id: String?,
            type: String?,
            autoPlay: Boolean?,
            playerData: PlayerData?) : Intent {
        val contentDetailsClass = if (context.isTablet) TabletContentDetailsActivity::class.java
                else ContentDetailsActivity::class.java
        return ContentDetailsActivity.newIntent(
                context,
                holder,
                id,
                type,
                autoPlay,
                contentDetailsClass,
                playerData
        )
    }

    /**
     * With newTask true the flags are NEW_TASK|CLEAR_TASK, which finishes the existing task so
     * home becomes its root; deep links use this. With false they are NEW_TASK|SINGLE_TOP, so a
     * home screen already on top is reused instead of being stacked twice.
     */
    private fun buildHomeIntent(newTask: Boolean): Intent {
        val intent = MainActivity.getIntent(context)
        intent.flags = if (newTask) {
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return intent
    }

    /**
     * Only isLive == true gives the bare NEW_TASK flag. False and the default null both add
     * CLEAR_TOP, which brings an existing instance forward and finishes the activities above it.
     * For example, liveSection passes no isLive, so it always gets CLEAR_TOP.
     */
    private fun liveStartActivity(intent: Intent, isLive: Boolean? = null) {
        if (isLive == true) {
            intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(intent)
    }

    /**
     * Assigning flags replaces every flag already on the intent, so NEW_TASK is the only flag left
     * when the provider selection screen starts.
     */
    override fun authentication(playerData: PlayerData?, heroData: HeroData?, brand: Brand?, promptLogin: Boolean, source: String?) {
        val intent = createAuthIntent(playerData, heroData, brand, promptLogin, source)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Forces promptLogin to true and leaves the player data, hero data and source null.
     */
    override fun authenticationForLive(brand: Brand?) {
        authentication(brand = brand, promptLogin = true)
    }

    /**
     * addNextIntentWithParentStack puts the manifest parents of the live intent's activity below
     * it. The sign-in screen goes on top, so Back from sign-in returns to the live section.
     */
    override fun authenticationForLiveAsDeeplink() {
        val intent = createAuthIntent(promptLogin = true)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(MainActivity.getLiveIntent(context))
        stackBuilder.addNextIntent(intent)
        stackBuilder.startActivities()
    }

    /**
     * The stack is home (NEW_TASK only, so the existing task is not cleared) under content details
     * that carry playerData. The id, type and autoPlay arguments stay null.
     */
    override fun authenticationForPlayerAsDeepLinkWithShow(playerData: PlayerData, contentHolder: ContentHolder) {
        val detailIntent = buildContentDetailsIntent(contentHolder,
                null,
                null,
                null,
                playerData)
        val homeIntent = MainActivity.getIntent(context)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(homeIntent)
        stackBuilder.addNextIntent(detailIntent)
        stackBuilder.startActivities()
    }

    /**
     * All the sign-in context is handed to the success screen in one intent, and it is started as
     * a new task.
     */
    override fun authenticationSuccess(playerData: PlayerData?, heroData: HeroData?, source: String?, layout: Layout?,
                                       layoutType: AuthLayoutType, brand: Brand?) {
        val intent = SignInSuccessActivity.newIntent(context, playerData, heroData, source, layout, layoutType, brand)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * queryIntentActivities with flags 0 checks first that some activity can handle the URI.
     * Without this check, startActivity would throw ActivityNotFoundException. When nothing
     * resolves, the method returns false without starting anything.
     */
    override fun browser(url: String): Boolean {
        val uri = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val packageManager = context.packageManager
        val resolveInfos = packageManager.queryIntentActivities(browserIntent, 0)
        return if (resolveInfos.isNotEmpty()) {
            context.startActivity(browserIntent)
            true
        } else {
            false
        }
    }

    /**
     * The caller's id and type are passed through, while autoPlay and playerData stay null.
     */
    override fun contentDetails(contentHolder: ContentHolder, id: String, type: String?) {
        val intent = buildContentDetailsIntent(
                contentHolder,
                id,
                type,
                null,
                null
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The type is the fixed string "deeplink". Home is built with a cleared task, so the details
     * screen sits on a fresh home screen and Back lands there.
     */
    override fun contentDetailsAsDeepLink(contentHolder: ContentHolder, id: String?, autoPlay: Boolean?) {
        val intent = buildContentDetailsIntent(
                contentHolder,
                id,
                "deeplink",
                autoPlay,
                null
        )
        val homeIntent = buildHomeIntent(true)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(homeIntent)
        stackBuilder.addNextIntent(intent)
        stackBuilder.startActivities()
    }

    /**
     * link.value is tried first. browser returns false only when no activity resolves it, and then
     * link.urlValue is tried. The second result is ignored, so when neither resolves, nothing
     * opens.
     */
    override fun externalAppOrBrowser(link: Link) {
        // Launch an external app if it is configured
        if (!browser(link.value)) {
            // Else launch an external browser
            browser(link.urlValue)
        }

    }

    /**
     * The open overload always sets source to null and delegates to the private five-parameter
     * version.
     */
    protected open fun createAuthIntent(playerData: PlayerData? = null, heroData: HeroData? = null, brand: Brand? = null, promptLogin: Boolean = false):
            Intent {
        return createAuthIntent(playerData, heroData, brand, promptLogin, null)
    }

    /**
     * Every authentication path ends here, building the provider selection intent from the given
     * data.
     */
    private fun createAuthIntent(playerData: PlayerData? = null, heroData: HeroData? = null, brand: Brand? = null, promptLogin: Boolean = false, source: String? = null):
            Intent {
        return ProviderSelectionActivity.newIntent(context, playerData, heroData, brand, promptLogin, source)
    }

    override fun goToAboutMenu() {
        val intent = AbcAboutActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToCastExpandedControls() {
        val intent = CastExpandedControllerActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToContentDetailsAboutPage(about: LayoutModule, show: Show, theme: Theme) {
        val intent = ContentDetailsAboutActivity.newIntent(context, about, show, theme)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToDebugSettings() {
        val intent = DebugSettingsActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToFeedback(layout: Layout?) {
        val intent = FeedbackActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToHelpPage() {
        val intent = AbcHelpActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * CLEAR_TOP reuses a live event screen already in the stack and finishes the screens above it,
     * instead of adding a duplicate.
     */
    override fun goToLiveEventPage(layout: Layout, id: String, title: String) {
        val intent = LiveEventActivity.newIntent(context, layout, id, title)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    override fun goToNotificationPermissions() {
        val intent = MainActivity.getNotificationPermission(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToOnboarding(flag: Boolean) {
        val intent = Intent(context, OnboardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Both intents are built up front, but at most one is started. With forceProfile, profile
     * opens directly. Otherwise an unauthenticated user for whom auth can be shown gets provider
     * selection. Every other case opens profile with EXTRA_PROMPT_AUTH set to true. For example,
     * isAuthenticated=false, canShowAuth=false, forceProfile=false opens profile with the extra.
     */
    override fun goToProfile(isAuthenticated: Boolean, canShowAuth: Boolean, forceProfile: Boolean) {
        val intent = MainActivity.getProfileIntent(context)
        intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        val authIntent = createAuthIntent()
        authIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (forceProfile) {
            context.startActivity(intent)
        } else {
            if (!isAuthenticated && canShowAuth) {
                context.startActivity(authIntent)
            } else {
                intent.putExtra(MainActivityKt.EXTRA_PROMPT_AUTH, true)
                context.startActivity(intent)
            }
        }
    }

    override fun goToQuestionAnswer(issue : HelpIssue) {
        val intent = QuestionAnswerActivity.newIntent(context, issue)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToReboarding(layout: Layout) {
        val intent = ReboardingActivity.newIntent(context, layout)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToSettings() {
        val intent = AbcSettingsActivity.newIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun goToShowsPage(sectionId: String?) {
        val intent = MainActivity.getShowsIntent(context, sectionId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The fade animation bundle is used only in the direct branch. With showOnboarding, home is
     * stacked under onboarding so Back from onboarding reaches home, and that start uses no custom
     * animation.
     */
    override fun home(showOnboarding: Boolean) {
        val intent = buildHomeIntent(false)
        val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        )
                .toBundle()
        if (showOnboarding) {
            val onboardingIntent = Intent(context, OnboardingActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(intent)
            stackBuilder.addNextIntent(onboardingIntent)
            stackBuilder.startActivities()
        } else {
            context.startActivity(intent, options)
        }
    }

    /**
     * Unlike home, this uses a cleared task, so any screens already open are dropped before home
     * fades in.
     */
    override fun homeAsDeepLink() {
        val intent = buildHomeIntent(true)
        val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        )
                .toBundle()
        context.startActivity(intent, options)
    }

    /**
     * link.value is parsed into the intent data of MainActivity. CLEAR_TOP brings an existing
     * MainActivity forward and finishes the screens above it.
     */
    override fun internalApp(link: Link) {
        val intentMainActivity = Intent(context, MainActivity::class.java)
        intentMainActivity.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intentMainActivity.data = Uri.parse(link.value)
        context.startActivity(intentMainActivity)
    }

    override fun liveSection(sectionId: String?, title: String?) {
        liveStartActivity(MainActivity.getLiveIntent(context, sectionId, title))
    }

    /**
     * isLive goes both into the live intent and into liveStartActivity, where only true avoids
     * CLEAR_TOP.
     */
    override fun liveSectionAsDeepLink(isLive: Boolean?) {
        liveStartActivity(MainActivity.getLiveIntent(context, null, null, isLive), isLive)
    }

    override fun liveScheduleAsDeepLink() {
        liveStartActivity(MainActivity.getScheduleIntent(context))
    }

    /**
     * The system location settings screen starts in a new, cleared task.
     */
    override fun locationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun nielsenWebView(url: String, title: String) {
        val intent = NielsenWebViewActivity.newIntent(context, url, title)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The stack has three levels: a cleared home, content details without an id or type, and the
     * web view on top. The URI is given to the web view both as the factory's string argument and
     * as the intent data.
     */
    override fun openWebViewWithBackStackForContentDetails(contentHolder: ContentHolder, uri: Uri) {
        val homeIntent = buildHomeIntent(true)
        val contentDetailsIntent = buildContentDetailsIntent(
                contentHolder,
                null,
                null,
                null,
                null
        )
        val webViewIntent = WebViewActivity.newIntent(context, uri.toString())
        webViewIntent.data = uri
        webViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(homeIntent)
        stackBuilder.addNextIntent(contentDetailsIntent)
        stackBuilder.addNextIntent(webViewIntent)
        stackBuilder.startActivities()
    }

    /**
     * Uri.fromParts builds a "package:" URI from this app's package name, so the details settings
     * page opens for this app.
     */
    override fun permissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * CLEAR_TOP reuses a player already in the stack instead of adding a second one.
     */
    override fun startPlayer(playerData: PlayerData) {
        val intent = VodPlayerActivity.newIntent(context, playerData, VodPlayerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * The details intent brings its manifest parent stack with it, and the player goes on top, so
     * Back leaves the player for details. No flags are set on either intent here.
     */
    override fun startPlayerAsDeepLinkWithShow(playerData: PlayerData, contentHolder: ContentHolder) {
        val playerIntent = VodPlayerActivity.newIntent(context, playerData, VodPlayerActivity::class.java)
        val detailIntent = buildContentDetailsIntent(
                contentHolder,
                null,
                null,
                null,
                null
        )
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(detailIntent)
        stackBuilder.addNextIntent(playerIntent)
        stackBuilder.startActivities()
    }

    override fun webView(url: String, title: String) {
        val webViewIntent = WebViewActivity.newIntent(context, url, title)
        webViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(webViewIntent)
    }

    /**
     * These three calls do no routing of their own. Each one returns the delegate's Maybe
     * unchanged, and the tracking callbacks pass straight through.
     */
    override fun launchOneIdLogin(): Maybe<Unit> = sessionDelegate.launchLogin()
    override fun launchOneIdRegistration(): Maybe<Unit> = sessionDelegate.launchRegistration()
    override fun launchOneIdVerification(
        userEmail: String,
        trackingAccountCreated: () -> Unit,
        trackLoggedIn: () -> Unit
    ): Maybe<Unit> =
        sessionDelegate.launchVerification(
            userEmail,
            trackingAccountCreated,
            trackLoggedIn
        )
}
