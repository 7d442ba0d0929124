package com.mivono.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing above and below each item, with a one-pixel line of [setColor] in the middle of the gap
 * between two items, inset on both sides by [setBothMargin].
 */
class ItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private var top = 0
    private var bottom = 0
    private var sideMargin = 0

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }

    fun setTop(px: Float) {
        top = px.toInt()
    }

    fun setTopMargin(px: Float) = setTop(px)

    fun setBottom(px: Float) {
        bottom = px.toInt()
    }

    fun setBothMargin(px: Float) {
        sideMargin = px.toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets both offsets, so the gap between two items is bottom plus top.
        outRect.set(0, top, 0, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + sideMargin).toFloat()
        val right = (parent.width - parent.paddingRight - sideMargin).toFloat()
        // No line is drawn after the last visible child.
        for (i in 0 until parent.childCount - 1) {
            // With top 10 and bottom 20, the line sits 15 px below the child, mid-gap.
            val y = parent.getChildAt(i).bottom + (bottom + top) / 2f
            c.drawRect(left, y, right, y + 1, paint)
        }
    }
}
