/*
 * Routes link taps inside the catalog WebView. Game links are passed on as a numeric game id, and
 * external links are passed on as the Uri. Both are consumed by returning true, so the WebView
 * does not load them. Every other URL goes to the base client.
 */
package com.yandex.games.partners.sdk.catalog

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.yandex.games.partners.sdk.core.BaseGamesWebViewClient
import com.yandex.games.partners.sdk.core.WebViewStateWrapper
import com.yandex.games.partners.sdk.utils.extractGameId
import com.yandex.games.partners.sdk.utils.isExternalUrl
import com.yandex.games.partners.sdk.utils.isGameUrl

/**
 * Both callbacks default to no-ops, so a link of that kind is swallowed when no handler is given.
 */
internal class CatalogWebViewClient(
    private val webViewStateWrapper: WebViewStateWrapper,
    private val onExternalUrlClicked: (Uri) -> Unit = { },
    private val onGameUrlClicked: (Long) -> Unit = { },
) : BaseGamesWebViewClient(webViewStateWrapper) {
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        return when {
            // Checked before the external test, so a URL matching both conditions is treated as a
            // game.
            request.url.isGameUrl() -> {
                onGameUrlClicked(request.url.extractGameId())
                true
            }

            request.url.isExternalUrl() -> {
                onExternalUrlClicked(request.url)
                true
            }

            else -> {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
