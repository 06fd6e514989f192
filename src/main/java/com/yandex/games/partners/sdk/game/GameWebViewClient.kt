/*
 * Handles navigation and script injection for the game WebView. Link clicks are sorted into
 * external, catalog or normal loads; each is reported, and the first two go to the caller's
 * callbacks. Every page start injects scripts built from the held secret.
 */
package com.yandex.games.partners.sdk.game

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.yandex.games.partners.sdk.ads.getAdvertKitJs
import com.yandex.games.partners.sdk.ads.getAppKitJs
import com.yandex.games.partners.sdk.core.BaseGamesWebViewClient
import com.yandex.games.partners.sdk.core.SecretHolder
import com.yandex.games.partners.sdk.core.WebViewStateWrapper
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.utils.isCatalogUrl
import com.yandex.games.partners.sdk.utils.isExternalUrl

internal class GameWebViewClient(
    private val secretHolder: SecretHolder,
    private val webViewStateWrapper: WebViewStateWrapper,
    private val embedAdvertJs: Boolean,
    private val reporter: EventsReporter,
    private val onExternalUrlClicked: (Uri) -> Unit = {},
    private val onCloseButtonClicked: () -> Unit = {}
) : BaseGamesWebViewClient(webViewStateWrapper) {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The branch order matters: a URL that passes both checks is treated as external.
        // Returning true stops the WebView from loading it, and only the last branch defers to the
        // base client. The three flags passed to the reporter differ per branch.
        return when {
            request.url.isExternalUrl() -> {
                reporter.reportUrlLoadingEvent(request.url, true, false, true)
                onExternalUrlClicked(request.url)
                true
            }
            request.url.isCatalogUrl() -> {
                reporter.reportUrlLoadingEvent(request.url, false, true, true)
                onCloseButtonClicked()
                true
            }
            else -> {
                reporter.reportUrlLoadingEvent(request.url, false, false, false)
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // The advert script is injected only when embedAdvertJs is set, and the app script always.
        // Both are injected before the base handling on every page start, including normal in-page
        // navigations, and their results are ignored by the empty callbacks.
        if (embedAdvertJs) {
            view.evaluateJavascript(getAdvertKitJs(String(secretHolder.secret))) {}
        }
        view.evaluateJavascript(getAppKitJs(String(secretHolder.secret))) {}
        super.onPageStarted(view, url, favicon)
    }
}
