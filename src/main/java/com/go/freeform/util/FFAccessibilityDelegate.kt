/*
 * Adds a click action with a custom spoken label to views, taking the label from a map filled by
 * addElement and keyed by each view.
 */
package com.go.freeform.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import java.util.LinkedHashMap

class FFAccessibilityDelegate : View.AccessibilityDelegate() {

    /**
     * Entries keep insertion order and hold strong references to the views used as keys.
     */
    var delegateMap: MutableMap<Any, String>? = null

    init {
        delegateMap = LinkedHashMap()
    }

    override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (delegateMap == null)
            return

        // A host never passed to addElement gets a null label, so the action is still added but
        // without custom text.
        val action = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, delegateMap!![host as View])
        info?.addAction(action)
    }

    fun addElement(view: View?, action: String?) {
        // Null views or labels are ignored, and adding the same view again replaces its label.
        if (view == null || action == null) return
        delegateMap?.set(view, action)
    }

}
