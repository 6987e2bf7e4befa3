/*
 * Turns a hero's primary call-to-action Button and its HeroData into the ButtonConfiguration that
 * the button UI reads. The two colours are resolved once, at construction, through the given
 * Context. Every other property is computed on each read, falling back to the hero's data, fixed
 * values or the interface's own defaults.
 */
package com.evtetec.datg.android.abc.home.cta

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getBackgroundColor
import com.evtetec.datg.android.abc.common.extensions.getTextColor
import com.evtetec.datg.android.abc.common.ui.button.ButtonConfiguration
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.home.hero.HeroDataType
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Link

class PrimaryConfigButton(
    context: Context,
    private val heroData: HeroData,
    private val button: Button,
    override val listener: ButtonConfiguration.Listener

) : ButtonConfiguration {

    override val backgroundColor: Int = button.getBackgroundColor(context)

    override val textColor: Int = button.getTextColor(context)

    /**
     * Event heroes never show the lock icon. Other heroes show it only while the hero is locked.
     */
    override val hasLeftIcon: Boolean
        get() = if (heroData.type == HeroDataType.EVENT) false else heroData.isLocked

    /**
     * A null title falls back to "WATCH NOW", and trim strips any surrounding whitespace from
     * either value.
     */
    override val textCopy: String
        get() = (button.title ?: "WATCH NOW").trim()

    override val leftIcon: Int = R.drawable.icon_lock

    /**
     * The button's own link takes priority. When it has none, the hero's link is used, which may
     * still be null.
     */
    override val link: Link?
        get() = button.link ?: heroData.link

    /**
     * brandName, brandUrlImage and hasSeparator keep the interface defaults.
     */
    override val brandName: String
        get() = super<ButtonConfiguration>.brandName

    override val brandUrlImage: String
        get() = super<ButtonConfiguration>.brandUrlImage

    override val hasBrandImage: Boolean
        get() = false

    override val hasSeparator: Boolean
        get() = super<ButtonConfiguration>.hasSeparator
}
