package com.evtetec.datg.android.abc.common.ui.appbar

import android.content.Context
import android.util.AttributeSet

/**
 * An action bar placed above scrolling content (the live page); the page hides it while its own
 * landing header is shown.
 */
class CollapsibleActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : AbcActionBar(context, attrs, defStyleAttr)
