/*
 * Cycles its text through a list by reposting one Runnable to itself every 3000 ms; detaching from
 * the window stops it.
 */
package com.mivono.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Shows its lines one after another, each for three seconds, over and over. */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var lines: List<String> = emptyList()
    private var index = 0

    private val next: Runnable = Runnable {
        // An empty list ends the chain without changing the shown text.
        if (lines.isNotEmpty()) {
            text = lines[index++ % lines.size]
            postDelayed(this.next, 3000)
        }
    }

    fun setData(list: List<String>) {
        lines = list
        index = 0
        // Clearing the pending run first keeps a single chain, which starts again from the first
        // line.
        removeCallbacks(next)
        next.run()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(next)
    }
}
