/*
 * Turns web view callbacks into WebViewState values sent to the listener. Progress below 100 sends
 * Loading. Reaching 100 sends the error stored by onError if there is one, otherwise Content.
 * After that, further progress is ignored until reset clears the stored error and the finished
 * flag.
 */
package com.yandex.games.partners.sdk.core

import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP

class WebViewStateWrapper(private val onWebViewStateChangedListener: (WebViewState) -> Unit) {

    private var error: WebViewState.Error? = null
    private var wasLoaded = false
    var wasCrashed = false

    fun onLoadFinished(progress: Int, page: String?) {
        // Once a load has finished, later calls send nothing. For example, a second progress of
        // 100 after Content is dropped.
        if (wasLoaded) return
        if (error != null) {
            error?.let(onWebViewStateChangedListener::invoke)
            wasLoaded = true
        } else if (progress == 100) {
            onWebViewStateChangedListener.invoke(WebViewState.Content(page))
            wasLoaded = true
        }
    }

    /**
     * Only a host lookup failure, or a connect error whose description contains
     * ERR_CONNECTION_ABORTED, is stored. Even then nothing is sent until progress reaches 100.
     */
    fun onError(errorCode: Int, description: String, page: String?) {
        if (errorCode == ERROR_HOST_LOOKUP ||
            errorCode == ERROR_CONNECT && description.contains(ERR_CONNECTION_ABORTED)
        ) {
            error = WebViewState.Error.ConnectionError(page)
        }
    }

    fun onProgressChanged(newProgress: Int, page: String?) {
        if (newProgress < 100 && !wasLoaded) {
            onWebViewStateChangedListener.invoke(WebViewState.Loading(newProgress, page))
        } else if (newProgress == 100) {
            onLoadFinished(newProgress, page)
        }
    }

    fun reset(url: String? = null) {
        wasLoaded = false
        error = null
        onWebViewStateChangedListener.invoke(WebViewState.Empty(url))
    }

    fun onRenderProcessGone(hasCrashed: Boolean?, page: String?) {
        // This flag is not cleared by reset.
        wasCrashed = true
        onWebViewStateChangedListener.invoke(WebViewState.Error.RenderProcessGone(page))
    }

    companion object {
        private const val ERR_CONNECTION_ABORTED = "ERR_CONNECTION_ABORTED"
    }
}
