package com.jalroza.tyre78buyer

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalroza.tyre78buyer.stubs.server.ShopServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Starts a fresh replacement shop server for each test and points the app's server setting at it. */
class ShopServerRule : ExternalResource() {
    lateinit var server: ShopServer

    override fun before() {
        server = ShopServer.start(0)
        System.setProperty("tyre78.server", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("tyre78.server")
    }

    /** Calls the server directly, to set up or read state a screen does not show; "code" holds the HTTP status. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.reader().readText()).asJsonObject.apply { addProperty("code", c.responseCode) }
    }
}

/** Runs the main looper until [done] holds: network answers arrive on OkHttp's thread and are posted to it. */
fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(10)
    }
}
