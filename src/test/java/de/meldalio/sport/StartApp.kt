package de.meldalio.sport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File

/**
 * The start command (README), not a test: Robolectric is the host. It starts the stand-in server
 * on the port the app's settings name, then the app from its manifest as Android would, runs the
 * main looper until the first screen is up, prints the texts it shows and saves a screenshot,
 * drawn by Robolectric's native graphics, to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    @Test
    fun start() {
        val server = StandInServer.start(StandInServer.DEFAULT_PORT)
        try {
            val activity = AppStartTest.launch()
            AppStartTest.runUntil(8) { false }
            // The activity's window first, then its dialogs above it.
            val global = WindowManagerGlobal.getInstance()
            // A Boolean key sorts false first and sortedBy is stable, so the remaining roots keep
            // the order WindowManagerGlobal lists them in.
            val roots = global.viewRootNames.map { global.getRootView(it) }.sortedBy { it != activity.window.decorView }
            val texts = roots.flatMap { AppStartTest.shownTexts(it) }
            println("On screen:\n" + texts.joinToString("\n") { "  $it" })
            val screen = activity.window.decorView
            // The bitmap is sized to the decor view, so any part of a dialog outside it is
            // clipped, and a decor view not yet laid out (zero width or height) makes createBitmap
            // throw.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (root in roots) {
                val at = IntArray(2).also { root.getLocationOnScreen(it) }
                // save and restore undo each translate, so offsets do not add up from one root to
                // the next.
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                root.draw(canvas)
                canvas.restore()
            }
            // The path is relative to the working directory and its target folder must already
            // exist; PNG ignores the quality argument.
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start-screen.png")
        } finally {
            server.stop()
        }
    }
}
