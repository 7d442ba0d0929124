package com.galtavex.cqqcd

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start command (README): runs the app as Android would, with Robolectric standing for the
 * device, against the stubs/ servers. The manifest's Application is created, then its LAUNCHER
 * activity is started; the screen's texts are printed and a screenshot is written to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    companion object {
        /** Before Robolectric creates App, so that its first requests reach the stubs/ servers. */
        @JvmStatic
        @BeforeClass
        fun startServers() = TestHost.startServers()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails the run at once if the manifest declares no LAUNCHER activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("application: ${app.javaClass.name}, launcher: ${launch.component!!.className}")
        // The class is loaded by the name the manifest gives, so this follows whatever activity is
        // declared as the launcher.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // About half a second (50 idles, 10 ms apart) lets replies from other threads be posted
        // and run on the main looper before the screen is read.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val screen = activity.window.decorView
        println("screen texts:")
        texts(screen).forEach { println("  $it") }
        // The decor view has its size only once setup has laid it out. NATIVE graphics mode is
        // what makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // FileOutputStream does not create directories, so target/ must already exist.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree. Blank texts are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
