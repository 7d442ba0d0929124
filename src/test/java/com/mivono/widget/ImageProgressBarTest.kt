/*
 * Checks that ImageProgressBar maps progress over Max onto the background drawable's level, from 0
 * to 10000, clamped at both ends.
 */
package com.mivono.widget

import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageProgressBarTest {

    @Test
    fun progressMapsToBackgroundLevelWithinRange() {
        val bar = ImageProgressBar(RuntimeEnvironment.getApplication())
        bar.background = ColorDrawable()
        bar.progress = 25f
        assertEquals(2500, bar.background.level)
        // Setting Max re-derives the level for the current progress: 25 / 50 × 10000 = 5000.
        bar.Max = 50f
        assertEquals(5000, bar.background.level)
        // 80 is over Max 50 and is clamped to 10000; the -3 below is clamped to 0.
        bar.progress = 80f
        assertEquals(10000, bar.background.level)
        bar.progress = -3f
        assertEquals(0, bar.background.level)
        bar.progress = 10f
        bar.Max = -1f
        // Max -1 is ignored: 10 still maps against 50, giving 2000.
        assertEquals(2000, bar.background.level)
    }
}
