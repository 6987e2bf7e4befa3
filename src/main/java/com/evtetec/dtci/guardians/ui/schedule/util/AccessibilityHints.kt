/*
 * Installs an accessibility delegate that copies hint strings into the node info extras each time
 * the node is built. It replaces any delegate the view already had.
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

fun View.setAccessibilityHints(
    remoteHint: String? = null,
    remoteHintProvider: (() -> String?)? = null,
    orientationText: String? = null,
    orientationTextProvider: (() -> String?)? = null,
    describedBy: IntArray? = null,
) {
    setAccessibilityDelegate(object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            // The default node info is filled first, and the extras are added on top.
            super.onInitializeAccessibilityNodeInfo(host, info)
            // A fixed string wins over its provider, and providers run on every build. Nothing is
            // written when extras or a value is null.
            info.extras?.let {
                (remoteHint ?: remoteHintProvider?.invoke())?.let { hint ->
                    it.putString(
                        "com.amazon.accessibility.usageHint.remote",
                        hint
                    )
                }
                (orientationText ?: orientationTextProvider?.invoke())?.let { orientation ->
                    it.putString(
                        "com.amazon.accessibility.orientationText",
                        orientation
                    )
                }
                // A null or empty describedBy adds nothing; ids are joined with spaces, e.g. [12,
                // 34] becomes "12 34".
                if (describedBy?.isNotEmpty() == true) {
                    it.putString(
                        "com.amazon.accessibility.describedBy",
                        describedBy.joinToString(" ")
                    )
                }
            }
        }
    })
}
