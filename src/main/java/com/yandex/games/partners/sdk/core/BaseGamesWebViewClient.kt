/*
 * Forwards WebView page-finished, resource-error and renderer-death callbacks to a
 * WebViewStateWrapper, passing the load progress, error details and the current page URL.
 */
package com.yandex.games.partners.sdk.core

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Custom WebViewClient responsible for tracking state
 */
open class BaseGamesWebViewClient(
    private val webViewStateWrapper: WebViewStateWrapper
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        webViewStateWrapper.onLoadFinished(view.progress, url)
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // description is a CharSequence, so it is converted to text; view.url is the WebView's
        // current URL, not necessarily the failed request's.
        webViewStateWrapper.onError(error.errorCode, error.description.toString(), view.url)
        super.onReceivedError(view, request, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val url = view?.url
        // RenderProcessGoneDetail.didCrash exists only from API 26 (O); older devices pass null to
        // mean unknown.
        val didCrash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            detail?.didCrash()
        } else {
            null
        }

        webViewStateWrapper.onRenderProcessGone(didCrash, url)

        return true // true means the renderer died but the whole app process is kept alive
    }
}
