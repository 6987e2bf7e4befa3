package com.evtetec.datg.android.abc.common.ui

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

/**
 * Ellipsizes across several lines by cutting whole words and appending a single '…'. The full text
 * is kept in fullText.
 */
class MultilineEllipsizingTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Matches the run of trailing punctuation. It is removed so that "Wait," becomes "Wait…" and
     * not "Wait,…".
     */
    private val endPunctuationPattern: Pattern = Pattern.compile("[.!?,;:\u2026]*$", Pattern.DOTALL)

    private var fullText: CharSequence = ""
    private var isStale: Boolean = false
    private var lineAddVertPad: Float = 0f
    private var lineSpacingMult: Float = 1f

    /**
     * True only when maxLines was set. Int.MAX_VALUE is the default and means unlimited.
     */
    private val hasSpaceLimitation: Boolean
        get() = maxLines != Integer.MAX_VALUE

    init {
        // Read maxLines from the attributes, unlimited by default
        val a = context.obtainStyledAttributes(attrs,
                intArrayOf(android.R.attr.maxLines), defStyle, 0)
        val lines = a.getInt(0, Int.MAX_VALUE)
        a.recycle()

        fullText = text

        maxLines = lines
    }

    /**
     * Get the text that just fits in the layout given a particular sequence.
     * @return text with ellipsis, shortened word by word until it fits in the layout.
     */
    private fun createEllipsizedText(sequence: CharSequence): CharSequence {
        // Figure out where to cut the text
        val layout = createWorkingLayout(sequence)
        // This is the character index where line maxLines ends. Everything after it overflows.
        val lineEndIndex = layout.getLineEnd(maxLines - 1)

        // Assume overflow (ellipsis)
        val textLength = sequence.length
        // At least one character is always cut, even when nothing overflows.
        val diffChars = Math.max(textLength - lineEndIndex, 1)

        // Compute string that just fits in the view
        var trimmedText: String = fullText.subSequence(0, textLength - diffChars).toString().trim()
        var noPunctuationText = stripEndPunctuation(trimmedText)

        // Ellipsize as many characters required
        do {
            // Get a new substring back to next index following a space (excluding it)
            val lastSpaceIndex = trimmedText.lastIndexOf(' ')
            if (lastSpaceIndex == -1) {
                break
            }
            trimmedText = trimmedText.substring(0, lastSpaceIndex).trim()
            noPunctuationText = stripEndPunctuation(trimmedText)
        } while (!fitsInLayout(noPunctuationText + "\u2026"))

        // Finally chop and append the magic "\u2026" (ellipsis) character
        val finalText = SpannableStringBuilder(noPunctuationText + "\u2026")
        val fullText = fullText
        if (fullText is Spanned) {
            // Spans are copied by index from the start of the full text, so they line up with the
            // shortened prefix.
            TextUtils.copySpansFrom(fullText, 0, finalText.length, null, finalText, 0)
        }

        return finalText
    }

    private fun createWorkingLayout(workingText: CharSequence): Layout {
        // Uses the spacing saved in setLineSpacing, so working layouts wrap the way the displayed
        // text does.
        return StaticLayout(workingText, paint, measuredWidth - paddingStart - paddingEnd,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineAddVertPad, false)
    }

    private fun fitsInLayout(text: CharSequence): Boolean {
        val layout = createWorkingLayout(text)
        return layout.lineCount <= getLineCountToDisplay()
    }

    private fun getFullyVisibleLinesCount(): Int {
        val layout = createWorkingLayout("")
        // Divides the content height by the height of one line and rounds down, so only fully
        // visible lines count. With 100px and 30px lines, floor(3.33) = 3.
        return Math.floor((height - compoundPaddingTop -
                compoundPaddingBottom).toDouble() / layout.getLineBottom(0)).toInt()
    }

    private fun getLineCountToDisplay(): Int {
        if (!hasSpaceLimitation) {
            return maxLines
        }

        // With a maxLines limit, the line count is the smaller of maxLines and the lines the view
        // height fits. It is at least 1.
        return Math.max(1, Math.min(maxLines, getFullyVisibleLinesCount()))
    }

    private fun resetText() {
        val sequenceToDisplay = if (hasSpaceLimitation && !fitsInLayout(fullText)) {
            createEllipsizedText(fullText)
        } else {
            fullText
        }

        // Skipping an unchanged value avoids another text update and layout.
        if (sequenceToDisplay != text) {
            super.setText(sequenceToDisplay)
        }

        isStale = false
    }

    override fun onDraw(canvas: Canvas) {
        // Recomputes at draw time, when the final size is known.
        if (isStale) {
            resetText()
        }
        super.onDraw(canvas)
    }

    // When the size changes and a max lines limit is set, the amount of text we can display may
    // have changed, so the text is marked stale to be recomputed on the next draw.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (hasSpaceLimitation) {
            isStale = true
        }
    }

    // Setters/Getters

    override fun setLineSpacing(add: Float, mult: Float) {
        lineAddVertPad = add
        lineSpacingMult = mult

        super.setLineSpacing(add, mult)
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        isStale = true
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)

        if (hasSpaceLimitation) {
            isStale = true
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The full text is kept so it can be ellipsized again later. null is stored as "".
        fullText = text ?: ""
        isStale = true
        super.setText(text, type)
    }

    // Additional utils

    private fun stripEndPunctuation(text: CharSequence): String {
        val matcher = endPunctuationPattern.matcher(text)
        return matcher.replaceFirst("")
    }

}
