/*
 * Reports WebView loading progress (0 to 100) and the current URL to the same WebViewStateWrapper
 * that the kit gives the WebViewClient.
 */
package com.yandex.games.partners.sdk.core

import android.webkit.WebChromeClient
import android.webkit.WebView

class GamesWebChromeClient(private val webViewStateWrapper: WebViewStateWrapper) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        webViewStateWrapper.onProgressChanged(newProgress, view?.url)
        super.onProgressChanged(view, newProgress)
    }
}
