/*
 * Wraps accessibility behaviour around an injected Context and an isKindle flag. One method
 * reports the touch exploration state. The other installs a delegate on a view so that, each time
 * the view's accessibility node is built, caller-supplied text describes what activating the view
 * does; isKindle picks where that text goes.
 */
package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.evtetec.datg.android.abc.common.extensions.isTouchExplorationEnabled
import javax.inject.Inject
import javax.inject.Named

class AccessibilityManager @Inject constructor(
    private val context: Context,
    @Named("isKindle") private val isKindle: Boolean
) {

    fun isTouchExplorationEnabled(): Boolean = context.isTouchExplorationEnabled()

    /**
     * The action lambda runs on every node initialization rather than once here, so the announced
     * text can follow changing view state. Setting this delegate replaces whatever delegate the
     * view had before.
     */
    fun applyViewAccessibilityActionAnnouncement(view: View, action: () -> String) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                // The default node data is filled in first, so the click action or extra below
                // adds to it rather than replacing it.
                super.onInitializeAccessibilityNodeInfo(host, info)
                val actionText = action()
                if(!isKindle) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        actionText
                    ))
                } else {
                    // Kindle reads the touch usage hint from the node extras
                    info.extras.putString("com.amazon.accessibility.usageHint.touch", actionText)
                    // Only this branch copies the host's enabled state onto the node.
                    info.isEnabled = host.isEnabled
                }
            }
        })
    }
}
