package com.yandex.games.partners.sdk.catalog

import android.webkit.WebView
import com.yandex.games.partners.sdk.core.WebViewStateWrapper
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.utils.buildCatalogUri

class CatalogLauncherImpl(
    private val targetWebView: WebView,
    private val username: String,
    private val clid: String,
    private val reporter: EventsReporter,
    private val webViewStateWrapper: WebViewStateWrapper
) : CatalogLauncher {

    /**
     * Each call reports first and then reloads the catalog URL built from username and clid, so
     * repeated calls are each counted. Each load reports its states anew, from Empty.
     */
    override fun launch() {
        reporter.reportLaunchCatalogMethodCalled()
        val targetUri = buildCatalogUri(username, clid)
        webViewStateWrapper.reset(targetUri.toString())
        targetWebView.loadUrl(targetUri.toString())
    }
}
