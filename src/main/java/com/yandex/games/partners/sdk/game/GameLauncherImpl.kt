package com.yandex.games.partners.sdk.game

import android.webkit.WebView
import com.yandex.games.partners.sdk.core.WebUIConfig
import com.yandex.games.partners.sdk.core.WebViewStateWrapper
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.utils.buildGameUri

class GameLauncherImpl(
    private val targetWebView: WebView,
    private val username: String,
    private val clid: String,
    private val webUIConfig: WebUIConfig,
    private val reporter: EventsReporter,
    private val webViewStateWrapper: WebViewStateWrapper
) : GameLauncher {

    /**
     * Launches the game with [appId] inside [targetWebView].
     */
    override fun launch(appId: Long) {
        // Reported before the URI is built, so the call is recorded even if building or loading
        // fails.
        reporter.reportLaunchGameMethodCalled(appId, webUIConfig)
        // The URI combines username, clid, appId and webUIConfig; loading it replaces whatever the
        // WebView currently shows, and its states are reported anew, from Empty.
        val uri = buildGameUri(username, clid, appId, webUIConfig)
        webViewStateWrapper.reset(uri.toString())
        targetWebView.loadUrl(uri.toString())
    }
}
