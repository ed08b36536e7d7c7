package com.jalroza.tyre78buyer

import android.os.Looper
import com.jalroza.tyre78buyer.stubs.server.ShopServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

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
