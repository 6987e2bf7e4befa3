/*
 * Media route button that builds on a context themed twice. It uses Theme_AppCompat first, then
 * Theme_MediaRouter on top, so MediaRouter attributes override AppCompat ones. @JvmOverloads
 * supplies the constructors that XML inflation uses.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.mediarouter.app.MediaRouteButton
import com.evtetec.datg.android.abc.R

internal class StyledMediaRouteButton @JvmOverloads constructor(context: Context,
                                                                attributeSet: AttributeSet? = null,
                                                                defStyled: Int = R.attr.mediaRouteButtonStyle )
    : MediaRouteButton(getThemedContext(context), attributeSet, defStyled) {

    companion object {
        /**
         * Lives in the companion because the superclass constructor call uses it before the
         * instance exists.
         */
        private fun getThemedContext(context: Context): Context {
            var themedContext = ContextThemeWrapper(context, R.style.Theme_AppCompat)
            themedContext = ContextThemeWrapper(themedContext, R.style.Theme_MediaRouter)
            return themedContext
        }
    }
}
