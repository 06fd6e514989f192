/*
 * Feeds WebViewStateWrapper errors and progress directly. Only a lost connection counts as a
 * connection error, one load reports one outcome, and reset starts a new load.
 */
package com.yandex.games.partners.sdk.core

import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Test

class WebViewStateWrapperTest {
    private val states = mutableListOf<String>()
    private val wrapper = WebViewStateWrapper { states += it.javaClass.simpleName }

    @Test
    fun onlyLostConnectionsAreConnectionErrorsAndOneResultIsReportedALoad() {
        // A timeout and a refused connection do not produce ConnectionError, so 100 percent still
        // gives Content.
        wrapper.onError(WebViewClient.ERROR_TIMEOUT, "net::ERR_TIMED_OUT", null)
        wrapper.onError(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", null)
        wrapper.onProgressChanged(100, null)
        wrapper.onLoadFinished(100, null)
        // The load has already reported Content, so the later onLoadFinished and 50 percent add
        // nothing.
        wrapper.onProgressChanged(50, null)
        assertEquals(listOf("Content"), states)

        // reset reports Empty and allows the next outcome, here ConnectionError for an aborted
        // connection.
        wrapper.reset()
        wrapper.onError(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_ABORTED", null)
        wrapper.onLoadFinished(0, null)
        assertEquals(listOf("Content", "Empty", "ConnectionError"), states)
    }
}
