/*
 * An ImageView that clips its canvas to a rounded rectangle before the base class draws, when
 * radius is positive; setting radius redraws the view.
 */
package com.mivono.widget.radius

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/** An ImageView whose picture is clipped to corners of [radius] pixels. */
class RadiusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle) {

    var radius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        if (radius > 0) {
            // The path is reused on each draw, so it is reset before the current size is added.
            path.reset()
            // The rectangle spans the whole view, padding included.
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
