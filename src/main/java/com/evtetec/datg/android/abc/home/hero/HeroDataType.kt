/*
 * Lists the hero kinds, each paired with a lowercase string value that fromString maps back to its
 * constant.
 */
package com.evtetec.datg.android.abc.home.hero

enum class HeroDataType(val value: String) {
    LIVE("live"),
    URL("url"),
    FALLBACK("fallback"),
    PLAYLIST("playlist"),
    VIDEO("video"),
    EVENT("event"),
    UNKNOWN("unknown") ;

    companion object {
        /**
         * Matches case-sensitively on value; unknown text such as "Live" yields UNKNOWN.
         */
        fun fromString(value: String) : HeroDataType {
            for(item in values()) {
                if(item.value == value)
                    return item
            }
            return UNKNOWN
        }
    }
}
