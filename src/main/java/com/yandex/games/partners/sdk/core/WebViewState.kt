/*
 * Describes what a page view can show: nothing yet, loading at a given percent, one of three error
 * kinds, or finished content, each with the page URL if known.
 */
package com.yandex.games.partners.sdk.core

sealed class WebViewState {
    data class Empty(val url: String? = null) : WebViewState()
    data class Loading(val percent: Int, val url: String?) : WebViewState()
    sealed class Error(val url: String?) : WebViewState() {
        class ConnectionError(url: String?) : Error(url)
        class UnknownError(url: String?) : Error(url)
        class RenderProcessGone(url: String?) : Error(url)
    }
    data class Content(val url: String?) : WebViewState()
}
