package com.yandex.games.partners.sdk

import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/**
 * Forgets the kit that an earlier init built, as in an app that has not called init yet.
 */
fun resetKit() {
    for (name in listOf("instance", "clid", "username")) {
        GamesPartnersKit::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

fun initKit(clid: String, username: String) {
    resetKit()
    GamesPartnersKit.init(RuntimeEnvironment.getApplication(), clid, username)
}

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** What the analytics stand-in was given to report, in order. */
fun reported(): List<String> = ShadowLog.getLogsForTag("AppMetrica").map { it.msg }

// The page's part, played as the WebView would play it: the kit's clients are called back.

fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

fun WebView.progress(percent: Int) = shadowOf(this).webChromeClient.onProgressChanged(this, percent)

fun WebView.startPage() = shadowOf(this).webViewClient.onPageStarted(this, url, null)

fun WebView.click(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request(url))

fun WebView.failHostLookup() = shadowOf(this).webViewClient.onReceivedError(
    this, request(url!!),
    object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }
)

/** The kit's secret, as the page reads it in the injected script. */
val WebView.secret: String
    get() = Regex("reportEvent\\(\"([^\"]+)\"").find(shadowOf(this).lastEvaluatedJavascript)!!.groupValues[1]

/** Keeps every script evaluated in a WebView, where Robolectric keeps the last one only. */
@Implements(WebView::class)
class RecordingShadowWebView : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
