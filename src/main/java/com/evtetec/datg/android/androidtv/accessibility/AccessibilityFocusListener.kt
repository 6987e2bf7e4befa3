package com.evtetec.datg.android.androidtv.accessibility

import android.view.View

/**
 * Told when a view gains or loses accessibility focus (for example a screen reader moving onto a
 * player control), so the screen can react, such as showing hidden controls.
 */
interface AccessibilityFocusListener {
    fun onAccessibilityFocusChanged(v: View, hasFocus: Boolean)
}
