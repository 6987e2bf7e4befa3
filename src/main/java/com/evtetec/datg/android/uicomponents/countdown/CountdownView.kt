/*
 * A countdown widget that inflates its layout and applies number and label text appearances taken
 * from XML attributes. It hands the counting to a CountdownPresenter, which calls back into
 * updateView every second. startCounter and clear forward to the presenter. Detaching from the
 * window or becoming GONE stops the ticks. After that, the Single from startCounter completes only
 * if a later startCounter run finishes.
 */
package com.evtetec.datg.android.uicomponents.countdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.evtetec.datg.android.uicomponents.R
import io.reactivex.Single

class CountdownView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), Countdown.View {

    /**
     * Created during construction, before the init block runs. The presenter reads a string
     * through this view's context at that point.
     */
    private val presenter: Countdown.Presenter = CountdownPresenter(this)

    override fun onDetachedFromWindow() {
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            // Only GONE stops the counter; INVISIBLE keeps it running. Becoming visible again does
            // not restart it.
            presenter.onDestroy()
        }
        super.setVisibility(visibility)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.countdown_layout, this, true)
        // Reads values from the CountdownView styleable; a missing attribute comes back as
        // resource id 0.
        val style = context.theme.obtainStyledAttributes(attrs, R.styleable.CountdownView, 0, 0)

        try {
            val numberTextAppearance = style.getResourceId(R.styleable.CountdownView_numberTextAppearance, 0)
            val labelTextAppearance = style.getResourceId(R.styleable.CountdownView_labelTextAppearance, 0)
            setTextStyle(numberTextAppearance, labelTextAppearance)

        } finally {
            // The TypedArray has to be recycled, and the finally block does so even when styling
            // throws.
            style.recycle()
        }
    }

    override fun updateView(days: String, hours: String, minutes: String, seconds: String) {
        findViewById<TextView>(R.id.countdownDaysTextView).text = days
        findViewById<TextView>(R.id.countdownHoursTextView).text = hours
        findViewById<TextView>(R.id.countdownMinutesTextView).text = minutes
        findViewById<TextView>(R.id.countdownSecondsTextView).text = seconds
        // Each call looks up all four TextViews again by id.
        invalidate()
    }

    fun clear() {
        presenter.clear()
    }

    fun startCounter(eventStartEpoch: Long): Single<Unit> {
        return presenter.startCounter(eventStartEpoch)
    }

    private fun setTextStyle(numberTextAppearance: Int, labelTextAppearance: Int) {

        // All four number fields share one appearance, and all four labels share the other.
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownDaysTextView), numberTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownHoursTextView), numberTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownMinutesTextView), numberTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownSecondsTextView), numberTextAppearance)

        TextViewCompat.setTextAppearance(findViewById(R.id.countdownLabelDaysTextView), labelTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownLabelHoursTextView), labelTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownLabelMinutesTextView), labelTextAppearance)
        TextViewCompat.setTextAppearance(findViewById(R.id.countdownLabelSecondsTextView), labelTextAppearance)
    }
}
