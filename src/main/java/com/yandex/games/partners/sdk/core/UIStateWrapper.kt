/*
 * Holds the latest WebViewState, initially Empty, which applyState replaces and back navigation
 * reads.
 */
package com.yandex.games.partners.sdk.core

abstract class UIStateWrapper {
    var state: WebViewState = WebViewState.Empty()

    open fun applyState(webViewState: WebViewState) {
        state = webViewState
    }
}
