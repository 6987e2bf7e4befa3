/*
 * Inflates the FAQ cell, colours part of its description and makes the description and the button
 * open the learn-more link. Before opening it, a click logs an analytics event. The link is read
 * from DataStore at click time, so a value stored after inflation is used. The click listeners are
 * set only while the view is attached to a window.
 */
package com.evdarix.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeService
import com.evdarix.data.DataStore
import com.evdarix.service.SpannableStringService

class FAQView(
  context: Context,
  attrs: AttributeSet
) : LinearLayout(context, attrs) {

  /**
   * The description text and the button share this listener, which opens the stored learn-more URL
   * with ACTION_VIEW; an empty URL opens nothing.
   */
  private val onLearnMoreClickedListener = OnClickListener {
    AmplitudeService.trackEvent(AmplitudeEvent.LEARN_MORE_SELECTED)
    // An empty stored value, such as the default that the home handler stores for a missing URL,
    // skips the startActivity call.
    DataStore.instance.learnMoreUrl.takeIf { it.isNotEmpty() }
      ?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
  }

  private lateinit var descriptionText : AppCompatTextView
  private lateinit var learnMoreBtn : AppCompatButton

  init {
    inflate(context, R.layout.cell_home_faq, this)

    descriptionText = findViewById(R.id.cell_home_faq_description)
    learnMoreBtn = findViewById(R.id.cell_home_faq_learnMore_btn)

    // The cast requires the layout's text to be a plain String. Characters from index 10 to 11 get
    // the accent colour.
    descriptionText.text = SpannableStringService(context)
      .appendString(descriptionText.text as String)
      .applyHighlightColour(R.color.accent,10,11)
      .build()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    descriptionText.setOnClickListener(onLearnMoreClickedListener)
    learnMoreBtn.setOnClickListener(onLearnMoreClickedListener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Paired with onAttachedToWindow, this means clicks do nothing while the view is detached, and
    // they work again after re-attaching.
    descriptionText.setOnClickListener(null)
    learnMoreBtn.setOnClickListener(null)
  }
}
