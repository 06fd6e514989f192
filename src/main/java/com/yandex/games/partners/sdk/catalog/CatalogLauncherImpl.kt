package com.yandex.games.partners.sdk.catalog

import android.webkit.WebView
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.utils.buildCatalogUri

class CatalogLauncherImpl(
    private val targetWebView: WebView,
    private val username: String,
    private val clid: String,
    private val reporter: EventsReporter
) : CatalogLauncher {

    /**
     * Each call reports first and then reloads the catalog URL built from username and clid, so
     * repeated calls are each counted.
     */
    override fun launch() {
        reporter.reportLaunchCatalogMethodCalled()
        val targetUri = buildCatalogUri(username, clid)
        targetWebView.loadUrl(targetUri.toString())
    }
}
