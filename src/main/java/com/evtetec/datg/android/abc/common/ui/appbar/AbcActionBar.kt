package com.evtetec.datg.android.abc.common.ui.appbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * The app's action bar: a Toolbar placed in a screen's layout and set as its support action bar.
 * Title and navigation icon are set on it directly.
 */
open class AbcActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr)
