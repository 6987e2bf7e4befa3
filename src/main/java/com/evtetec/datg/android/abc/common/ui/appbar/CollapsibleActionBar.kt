package com.evtetec.datg.android.abc.common.ui.appbar

import android.content.Context
import android.util.AttributeSet

/**
 * The action bar of a page whose content scrolls under it (the live page): it leaves the screen
 * with the scroll and comes back on the first scroll up; the page hides it while its own landing
 * header is shown.
 */
class CollapsibleActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbcActionBar(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        (getToolbar().layoutParams as? LayoutParams)?.scrollFlags =
            LayoutParams.SCROLL_FLAG_SCROLL or LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }
}
