/*
 * Runs one activity under Robolectric outside the test suite. main stores its arguments in a
 * system property and runs launch through JUnitCore. launch builds an intent from the arguments,
 * starts the activity and waits until OkHttp has no running or queued calls. It then prints the
 * visible texts and writes a PNG of the window. The process exit status is 0 only when launch
 * completes without a failure.
 */
package com.jalroza.tyre78buyer.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jalroza.tyre78buyer.network.ApiClient
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's host here, as Android starts an app: starts MainActivity (or the activity and extras
 * named, e.g. `ui.search.SearchActivity searchType=10 categoryID=1`), runs the main looper until the
 * server's answers are shown, prints the screen's texts and saves it as target/<Activity>.png.
 * Not a test (surefire leaves this name out): ./start runs main.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {
    @Test
    fun launch() {
        // Arguments travel through the system property because JUnit passes no parameters to a
        // test method. An unset property gives no arguments.
        val args = System.getProperty(ARGS, "").split(" ").filter { it.isNotEmpty() }.toMutableList()
        // The first word names the activity unless it contains "=", so "searchType=10" alone
        // starts MainActivity with that extra.
        val name = if (args.isEmpty() || "=" in args[0]) "MainActivity" else args.removeAt(0)
        // A name starting with "com." is used whole; anything else is taken inside the app
        // package, with or without a leading dot. So "ui.cart.CartActivity" and
        // ".ui.cart.CartActivity" give the same class.
        val cls = Class.forName(if (name.startsWith("com.")) name else "com.jalroza.tyre78buyer." + name.removePrefix("."))
            .asSubclass(Activity::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Appending "" lets a word without "=" destructure to that key with an empty value. limit
        // = 2 keeps any further "=" in the value, so "q=a=b" gives key q and value "a=b".
        for ((key, value) in args.map { it.split("=", limit = 2) + "" }) {
            when {
                // The type is picked from the text: "10" becomes an Int extra, "true" or "false" a
                // Boolean, and anything else, including "" and "1.5", a String.
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()

        // Answers come on OkHttp's threads, posted to the main looper, which may start more calls.
        val calls = ApiClient.httpClient.dispatcher
        // The second idle delivers answers that arrived during the sleep. The outer condition then
        // catches any calls those answers started.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0)

        val root = activity.window.decorView
        println("${cls.simpleName} shows:")
        texts(root).forEach { println("  $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("  (toast) $it") }

        // The decor view's size follows the configured qualifiers, 360x640 dp at xhdpi, which is
        // 720x1280 pixels. NATIVE graphics mode makes draw produce real pixels.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target", "${cls.simpleName}.png")
        // target is resolved against the working directory and created when it is missing.
        file.parentFile!!.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: ${file.path}")
    }

    /**
     * Walks the tree depth first in child order and skips hidden views with all their children.
     * The EditText case must come before TextView, which it extends: it shows the text, or the
     * hint when the text is empty, in brackets. Blank TextView texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val ARGS = "tyre78.launch"

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty(ARGS, args.joinToString(" "))
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { println(it.trace) }
            // JUnitCore reports failures instead of throwing, so each trace is printed and the
            // exit code is the only failure signal a calling script gets.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
