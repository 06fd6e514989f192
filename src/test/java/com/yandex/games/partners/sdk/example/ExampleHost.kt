package com.yandex.games.partners.sdk.example

import android.os.Looper
import android.webkit.WebView
import com.yandex.games.partners.sdk.GameActivity
import com.yandex.games.partners.sdk.GamesActivity
import com.yandex.games.partners.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's start, run only by name: `mvn test -Dtest=ExampleHost [-Durl=<games link>]`.
 * It opens the game of the link, or the catalog without one, as a partner app does, and prints
 * what the screen's WebView loaded.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val url = System.getProperty("url")
        val activity = if (url.isNullOrEmpty()) {
            Robolectric.buildActivity(GamesActivity::class.java, GamesActivity.getStartIntent(app)).setup().get()
        } else {
            val intent = GameActivity.getStartIntent(app, url) ?: error("Not a games link: $url")
            Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(R.id.webview)
        println("Loaded URL: ${shadowOf(webView).lastLoadedUrl}")
        println("User agent: ${webView.settings.userAgentString}")
    }
}
