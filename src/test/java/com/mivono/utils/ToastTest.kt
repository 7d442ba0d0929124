/*
 * Checks the Toast helper through ShadowToast's latest toast and shown count. BaseApplication is
 * the application under test, so BaseApplication.getInstance works for resource lookups.
 */
package com.mivono.utils

import android.widget.TextView
import com.mivono.base.ui.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ToastTest {

    private fun shown() = ShadowToast.getLatestToast().view as TextView

    @Test
    fun showsTextOrStringResource() {
        Toast.show("copied")
        assertEquals("copied", shown().text.toString())
        // Index 1 of compoundDrawables is the top drawable; plain text has none.
        assertNull(shown().compoundDrawables[1])
        Toast.instance.show(android.R.string.ok)
        assertEquals(BaseApplication.getInstance().getString(android.R.string.ok), shown().text.toString())
        Toast.show(null)
        // Null text shows no toast, so the count stays at the two shown above.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun showWithIconPutsIconAboveText() {
        Toast.showWithIcon(12.5, android.R.drawable.star_on, android.widget.Toast.LENGTH_LONG)
        assertEquals("12.5", shown().text.toString())
        assertNotNull(shown().compoundDrawables[1])
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        Toast.showWithIcon("x", -1, 0)
        // An icon id of -1 shows nothing, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
