/*
 * A styled-text builder over one SpannableStringBuilder: append records where the new piece
 * starts, and every style call spans from that start to the current end. The view is optional;
 * without it, create only returns the text and appendImage adds nothing.
 */
package com.mivono.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Builds styled text for a TextView: each style call applies to the text appended just before it;
 * [create] sets the text on the view.
 */
class SpanUtils private constructor(private val textView: TextView?) {

    companion object {
        fun of(textView: TextView?) = SpanUtils(textView)

        fun with(textView: TextView?) = of(textView)
    }

    private val builder = SpannableStringBuilder()
    /**
     * For example, append("ab") then append("cd") leaves start at 2, so setBold bolds only "cd";
     * further style calls before the next append cover the same range.
     */
    private var start = 0
    /**
     * Set once any click span is added, so create can enable link handling.
     */
    private var clickable = false

    fun append(text: CharSequence) = apply {
        start = builder.length
        builder.append(text)
    }

    private fun span(what: Any) = apply {
        // Exclusive on both edges, so text appended later does not extend the span.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun underline() = span(UnderlineSpan())

    fun setForegroundColor(@ColorInt color: Int) = span(ForegroundColorSpan(color))

    fun setBackgroundColor(@ColorInt color: Int) = span(BackgroundColorSpan(color))

    fun setFontSize(size: Int, isSp: Boolean) = span(AbsoluteSizeSpan(size, isSp))

    fun setBold() = span(StyleSpan(Typeface.BOLD))

    fun setClickSpan(@ColorInt color: Int, underline: Boolean, onClick: (View) -> Unit) = apply {
        clickable = true
        span(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)

            // Replaces the default link look with the given color and underline choice.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })
    }

    /** Appends a drawable; [align] is an ImageSpan alignment (0 bottom, 1 baseline, 2 center). */
    fun appendImage(@DrawableRes resId: Int, align: Int) = apply {
        // An ImageSpan needs a context to load the drawable, so without a view nothing is
        // appended.
        val context = textView?.context ?: return@apply
        // A single space is the character the image replaces, and the span covers just it.
        append(" ")
        span(ImageSpan(context, resId, align))
    }

    fun create(): SpannableStringBuilder {
        textView?.let {
            if (clickable) {
                // A ClickableSpan only receives taps under LinkMovementMethod; the transparent
                // highlight hides the background of pressed text.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
            }
            it.text = builder
        }
        return builder
    }
}
