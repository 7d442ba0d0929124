/*
 * Checks that loadImage rounds corners only when it is given a radius. The test loads a red 100 by
 * 100 bitmap into an ImageView and reads the corner pixel; NATIVE graphics mode gives the bitmaps
 * real pixels.
 */
package com.mivono.extension.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewExtensionsTest {

    /** Loads a red square and returns the alpha of the shown picture's corner pixel. */
    private fun cornerAlpha(radius: Int): Int {
        val view = ImageView(RuntimeEnvironment.getApplication())
        view.layoutParams = ViewGroup.LayoutParams(100, 100)
        view.layout(0, 0, 100, 100)
        val source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        if (radius > 0) view.loadImage(source, radius) else view.loadImage(source)
        // The drawable arrives asynchronously, so the loop sleeps and drains the main looper until
        // a drawable appears, giving up after ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = (view.drawable as BitmapDrawable).bitmap
        // The centre must stay red in both cases, so only the corner differs.
        assertEquals(Color.RED, shown.getPixel(50, 50))
        return Color.alpha(shown.getPixel(0, 0))
    }

    @Test
    fun loadImageRoundsCornersOnlyWithRadius() {
        // Without a radius the corner is opaque, alpha 255. With radius 10 the corner pixel lies
        // outside the arc and is transparent.
        assertEquals(255, cornerAlpha(0))
        assertEquals(0, cornerAlpha(10))
    }
}
