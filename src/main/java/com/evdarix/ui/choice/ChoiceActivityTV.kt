/*
 * Adapts the choice screen for TV remote navigation. After the base screen is created, it looks up
 * the two button containers. Each time the screen starts, it attaches one shared focus listener to
 * both containers and gives focus to the standard container. Each focus change animates the
 * affected button and its hint. It also restyles both button groups, so that only the group passed
 * as focused looks selected.
 */
package com.evdarix.ui.choice

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.evdarix.R

class ChoiceActivityTV : ChoiceActivity() {
  override val layoutResId: Int by lazy { R.layout.activity_choice_card_tv }
  lateinit var watchStandardContainer: LinearLayout
  lateinit var watchNonstopContainer: LinearLayout
  lateinit var watchStandardBtnIcon: AppCompatImageView
  lateinit var watchNonstopPointsTagContainer: LinearLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    watchStandardContainer = findViewById(R.id.choice_btn_watchStandard_container)
    watchNonstopContainer = findViewById(R.id.choice_btn_watchNonstop_container)
    watchStandardBtnIcon = findViewById(R.id.choice_btn_watchStandard_icon)
    watchNonstopPointsTagContainer = findViewById(R.id.choice_btn_pointsTag)

    backgroundDrawable = null
    logoImageDrawable = null
  }

  override fun onStart() {
    super.onStart()
    // Runs on every onStart, so the listeners are attached again and focus returns to the standard
    // container whenever the screen comes back.
    adaptLayoutForTV()
  }

  private fun adaptLayoutForTV() {
    // Both containers share this listener. It scales only v, following hasFocus. It restyles both
    // groups with v treated as the focused view, whether v gained or lost focus.
    val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> applyViewFocusTransform(v, hasFocus); applyViewFocusStyleChange(v); }

    // Listeners are attached before the requestFocus below, so moving focus to the standard
    // container goes through them. The style applied just before uses currentFocus, and a null
    // there leaves both groups unselected.
    watchStandardContainer.onFocusChangeListener = onFocusChangeListener
    watchNonstopContainer.onFocusChangeListener = onFocusChangeListener

    // set default focus style
    applyViewFocusStyleChange(currentFocus)

    // set default focus
    watchStandardContainer.requestFocus()
  }

  private fun toggleButtonContainerGroup(viewContainer: View, isToggled: Boolean) {
    // Example: a selected group keeps its hint text at alpha 1, while an unselected group dims it
    // to 0.4.
    val alphaSpecValue = (if (isToggled) 1 else .4).toFloat()
    val mainContainer = viewContainer

    // Matched by equality against the two containers. Any other view leaves every style unchanged.
    when (mainContainer) {
      watchNonstopContainer -> {
        watchNonstopBtn.background = ContextCompat.getDrawable(this, if (isToggled) R.drawable.btn_solid_accent_ripple else R.drawable.btn_line_accent_ripple_thin_backed)
        watchNonstopBtnText.setTextColor(ContextCompat.getColor(this, if (isToggled) android.R.color.black else android.R.color.white))
        skipAdsHintText?.alpha = (alphaSpecValue)
        watchNonstopPointsTagContainer.background = ContextCompat.getDrawable(this, if (isToggled) R.drawable.shape_solid_black_rounded_left else R.drawable.shape_line_accent_rounded_left_thin)
      }
      watchStandardContainer -> {
        watchStandardBtn.background = ContextCompat.getDrawable(this, if (isToggled) R.drawable.btn_solid_accent_ripple else R.drawable.btn_line_accent_ripple_thin)
        watchStandardBtnIcon.setImageResource(if (isToggled) R.drawable.ic_arrow_right_black else R.drawable.ic_nonstop_arrow_right_white)
        // The progress bar background turns solid black when the standard group is selected and
        // black_alpha_20 otherwise.
        progressBarBackground.background = ColorDrawable(ContextCompat.getColor(this, if (isToggled.not()) R.color.black_alpha_20 else android.R.color.black))

        watchStandardBtnText.setTextColor(ContextCompat.getColor(this, if (isToggled) android.R.color.black else android.R.color.white))
        gainPointsHintText?.alpha = (alphaSpecValue)
      }
    }
  }

  /**
   * sets or re-sets the UI views in an Focused/Non-Focused state.
   * @param focusedView view that currently has focus. Defaults to null. Pass null to indicate no current focus.
   *
   * Change background and icon tint.
   */
  private fun applyViewFocusStyleChange(focusedView: View? = null) {
    // Both groups are set on every call, so passing null or any other view shows both as
    // unselected.
    toggleButtonContainerGroup(watchStandardContainer, focusedView == watchStandardContainer)
    toggleButtonContainerGroup(watchNonstopContainer, focusedView == watchNonstopContainer)
  }

  /**
   * applies a transformation to views
   * @param view view whose focus state changed
   * @param isFocused whether the view is Focused.
   *
   * Expand/restore on focus change state
   */
  private fun applyViewFocusTransform(view: View, isFocused: Boolean) {
    val scaleSpecValue = (if (isFocused) 1.1 else 1).toFloat()
    // This does not depend on isFocused. The nonstop icon returns to full size on any nonstop
    // container change and shrinks to 0.8 on any standard container change, so the latest callback
    // decides its size.
    val invertedScaleSpecValue = (if (view == watchNonstopContainer) 1 else .8).toFloat()
    val animationDuration: Long = 150

    val mainContainer = if (view == watchStandardContainer) watchStandardBtn else watchNonstopBtn
    val hintTextView = if (view == watchStandardContainer) gainPointsHintText else skipAdsHintText

    // Repeated animate() calls on one view return the same animator, so the X and Y scaling run
    // together over 150 ms.
    mainContainer.animate().scaleX(scaleSpecValue).setDuration(animationDuration)
    mainContainer.animate().scaleY(scaleSpecValue).setDuration(animationDuration)
    hintTextView?.animate()?.scaleX(scaleSpecValue)?.setDuration(animationDuration)
    hintTextView?.animate()?.scaleY(scaleSpecValue)?.setDuration(animationDuration)
    watchNonstopIcon.animate().scaleX(invertedScaleSpecValue).setDuration(animationDuration)
    watchNonstopIcon.animate().scaleY(invertedScaleSpecValue).setDuration(animationDuration)

    if (mainContainer == watchStandardBtn) {
      // Only the standard button also switches its laid-out height between the two dimens.
      // requestLayout makes the new height take effect.
      mainContainer.layoutParams.height = resources.getDimensionPixelSize(if (isFocused) R.dimen.choice_btn_height_tv_expand else R.dimen.choice_btn_height_tv)
      mainContainer.requestLayout()
    }
  }

  /**
   * Empty override, so the base class's version does not run for this layout.
   */
  override fun balanceButtonTextSizes() {
  }
}
