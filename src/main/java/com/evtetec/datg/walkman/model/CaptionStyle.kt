/*
 * Every property is a var, so a style can be changed after it is built. @JvmOverloads gives Java
 * callers a constructor without windowColor, which then is Color.TRANSPARENT.
 */
package com.evtetec.datg.walkman.model

import android.graphics.Color
import android.graphics.Typeface

/**
 * How captions are drawn. textSize is a percentage of the normal size (100 = normal).
 */
class CaptionStyle @JvmOverloads constructor(var textColor: Int,
                                             var textSize: Int,
                                             var edgeType: EdgeType,
                                             var typeface: Typeface?,
                                             var backgroundColor: Int,
                                             var windowColor: Int = Color.TRANSPARENT) {

    /**
     * The edge effect for caption text, held in edgeType.
     */
    enum class EdgeType {
        NONE,
        UNIFORM,
        DROP_SHADOW,
        RAISED,
        DEPRESSED
    }
}
