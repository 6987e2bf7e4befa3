/*
 * Builds the ButtonConfiguration for a secondary hero call-to-action that points to a partner
 * brand, using the Button's type, colours, title and link. Apart from hasLeftIcon and leftIcon,
 * every property is recomputed on each read. The button type serves as brandName, which brandText
 * maps to a display spelling. That spelling then feeds both the label and the logo URL, and
 * hasBrandImage decides whether the label spells out the brand.
 */
package com.evtetec.datg.android.abc.home.cta

import android.content.res.Resources
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getToColor
import com.evtetec.datg.android.abc.common.ui.button.ButtonConfiguration
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Link

class SecondaryConfigButton(
    private val button: Button,
    private val resources: Resources,
    override val listener: ButtonConfiguration.Listener

) : ButtonConfiguration {

    /**
     * Starts from the white_15 resource. It is replaced by the first colour entry typed
     * "buttoncolor", converted through getToColor. A null list or no match keeps the default.
     */
    override val backgroundColor: Int
        get() {
            var toColor = resources.getColor(R.color.white_15)
            if (button.colors != null) {
                val colors = button.colors ?: return toColor
                val buttonColor = colors.firstOrNull { it.type == "buttoncolor" }
                if (buttonColor != null) {
                    toColor = buttonColor.getToColor()
                }
                return toColor
            } else {
                return toColor
            }
        }

    /**
     * Same lookup as backgroundColor, but it defaults to white and matches the entry typed
     * "buttontext".
     */
    override val textColor: Int
        get() {
            var toColor = resources.getColor(R.color.white)
            if (button.colors != null) {
                val colors = button.colors ?: return toColor
                val buttonTextColor = colors.firstOrNull { it.type == "buttontext" }
                if (buttonTextColor != null) {
                    toColor = buttonTextColor.getToColor()
                }
                return toColor
            } else {
                return toColor
            }
        }

    override val hasLeftIcon: Boolean = true

    /**
     * Example: a null title with type "espnplus" has a brand image, so the label is just "ALSO
     * ON". With type "other" the label becomes "ALSO ON Hulu".
     */
    override val textCopy: String
        get() {
            val defaultText = button.title ?: "ALSO ON"
            return (if (!hasBrandImage) "$defaultText $brandText" else defaultText).trim()
        }

    /**
     * Any type other than the three listed, including an empty one, yields "Hulu".
     */
    private val brandText: String
        get() = when (brandName) {
            "hulu" -> "Hulu"
            "disneyplus" -> "DisneyPlus"
            "espnplus" -> "ESPNplus"
            else -> "Hulu"
        }

    override val leftIcon = R.drawable.ic_leaving

    override val link: Link?
        get() = button.link

    override val brandName: String
        get() = button.type ?: ""

    /**
     * brandText fills the %s, so unrecognised types also get the Hulu logo URL.
     */
    override val brandUrlImage: String
        get() = String.format(
            "https://assets-cdn.example/delta/assets/common/ENT_heroLogo_%s@2x.png",
            brandText)

    override val hasBrandImage: Boolean
        get() = button.type == "hulu" || button.type == "disneyplus" || button.type == "espnplus"

    /**
     * Only the "disneyplus" type shows a separator.
     */
    override val hasSeparator: Boolean
        get() = button.type == "disneyplus"
}
