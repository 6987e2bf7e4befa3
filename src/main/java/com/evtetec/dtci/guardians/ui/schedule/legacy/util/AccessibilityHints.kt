/*
 * Installs an accessibility delegate that, whenever node info is built, adds up to three vendor
 * string extras: a remote usage hint, orientation text and space-joined described-by ids.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Sets Amazon-specific accessibility hints on the View
 */
fun View.setAccessibilityHints(
    remoteUsageHint: String? = null,
    remoteUsageHintProvider: (() -> String?)? = null,
    orientationText: String? = null,
    orientationTextProvider: (() -> String?)? = null,
    describedBy: IntArray? = null
) {
    // Assigning replaces any delegate already set, so only the last call's hints apply.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // Amazon-dependent APIs
            val bundle : Bundle? = info.extras
            // A fixed string wins; its provider runs only when the string is null, and a null
            // result adds nothing.
            bundle?.apply {
                (remoteUsageHint ?: remoteUsageHintProvider?.invoke())?.let {
                    putString("com.amazon.accessibility.usageHint.remote", it)
                }

                (orientationText ?: orientationTextProvider?.invoke())?.let {
                    putString("com.amazon.accessibility.orientationText", it)
                }

                if (describedBy != null && describedBy.isNotEmpty()) {
                    // E.g. [3, 7] becomes "3 7".
                    putString("com.amazon.accessibility.describedBy", describedBy.joinToString(" "))
                }
            }
        }
    }
}
