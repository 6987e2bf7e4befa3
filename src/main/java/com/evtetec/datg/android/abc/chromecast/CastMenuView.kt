/*
 * Adds a cast button to an activity's options menu and links the cast mini controller and
 * parental-PIN dialogs to an injected presenter. Setup runs only through addToActivity. It
 * inflates the mini controller fragment, stores the activity in a WeakReference, finds the
 * fragment and injects the presenter, in that order. Menu callbacks rebuild the cast item and its
 * introductory overlay. The presenter drives the view back through the show, hide and dialog
 * methods. onResume and onPause start and stop the presenter's cast listeners as a pair.
 */
package com.evtetec.datg.android.abc.chromecast

import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.fadeIn
import com.evtetec.datg.android.abc.common.extensions.fadeOut
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.showParentalControlDialog
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import java.lang.ref.WeakReference
import javax.inject.Inject

class CastMenuView : CastMenu.View {

    companion object {
        /**
         * Returns null when Google Play Services is unavailable, so callers must handle a missing
         * cast view. The fragment is inflated before findFragmentById so that the lookup can find
         * it. inject must run before any call that reaches castPresenter.
         */
        fun addToActivity(activity: AppCompatActivity): CastMenu.View? {
            var castMenuView: CastMenu.View? = null
            if (activity.isGooglePlayServicesAvailable()) {
                val view = CastMenuView()
                activity.inflateMiniControllerFragment()
                view.weakActivity = WeakReference(activity)
                view.castMiniController = activity.supportFragmentManager.findFragmentById(R.id.castMiniController) as MiniControllerFragment?
                view.inject(activity)
                view.overlay
                castMenuView = view
            }
            return castMenuView
        }
    }

    private var overlay: CastIntroductoryOverlay? = null
    private var castMiniController: MiniControllerFragment? = null

    @Inject
    lateinit var castPresenter: CastMenu.Presenter
    private var menuItem: MenuItem? = null
    /**
     * Held weakly so this view does not keep the activity alive. Once the activity is collected,
     * get() yields null and the dialog calls are skipped.
     */
    private var weakActivity: WeakReference<AppCompatActivity>? = null


    /**
     * Removes the previous overlay first, because each menu preparation rebuilds the item and the
     * overlay. The item sits at order 1 and is always shown as an action. The dialog shown and
     * dismissed callbacks forward their state to the presenter.
     */
    private fun addCastIcon(menu: Menu, activity: AppCompatActivity) {
        overlay?.remove()
        menuItem = menu.add(
            Menu.NONE,
            R.id.chromecast_menu_item,
            1,
            R.string.cast_menu_item_title
        )?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menuItem?.apply {
            // The AppCompat theme wrapper gives the media route button the themed context it
            // needs.
            MenuItemCompat.setActionProvider(this, CustomBGActionProvider(ContextThemeWrapper(activity, R.style.Theme_AppCompat)))
        }
        overlay = activity.setupCastMenuItemForCasting(
            menu,
            R.id.chromecast_menu_item,
            { castPresenter.castControllerDialogStateChanged(CastMenu.CastDialogState.SHOWN) },
            { castPresenter.castControllerDialogStateChanged(CastMenu.CastDialogState.DISMISSED) },
            castPresenter.getAnalyticsTracker()
        )
    }

    private fun inject(activity: AppCompatActivity) {
        activity.getApplicationComponent().plus(CastMenuModule(this))
            .inject(this)
    }

    override fun parentalControlPin(pin: String) {
        castPresenter.retryParentalPin(pin)
    }

    override fun removeCastMenu(menu: Menu, activity: AppCompatActivity?) {
    }

    override fun prepareCastMenu(menu: Menu, activity: AppCompatActivity?) {
        activity?.apply {
            addCastIcon(menu, this)
        }
    }

    override fun showParentalControlInput(enabled: Boolean, navigator: Navigator) {
        weakActivity?.get()?.apply {
            this.supportFragmentManager.showParentalControlDialog(this@CastMenuView, enabled, navigator)
        }
    }

    override fun hideCastOverlay() {
    }

    override fun showCastOverlay() {
    }

    override fun showErrorDialog(message: String) {
        weakActivity?.get()?.let { it.showErrorDialog(message) }
    }

    override fun safeToShowCastOverlay() {
        castPresenter.safeToShowOverlay()
    }

    override fun showMiniController() {
        castMiniController?.view?.apply {
            fadeIn()
        }
    }

    override fun hideMiniController() {
        castMiniController?.view?.apply {
            fadeOut()
        }
    }

    override fun onResume() {
        castPresenter.startCastListeners()
    }

    /**
     * Hides the view and restores full opacity, so a fade that stopped partway does not leave it
     * transparent the next time it is shown.
     */
    override fun resetMiniController() {
        castMiniController?.view?.apply {
            setVisible(false)
            alpha = 1f
        }
    }

    override fun onPause() {
        castPresenter.stopCastListeners()
    }
}
