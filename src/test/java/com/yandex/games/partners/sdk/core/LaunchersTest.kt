/*
 * Builds a plain Activity with the host's own WebViews and lets GamesPartnersKit's launchers set
 * them up. It checks the bridges and settings the launchers apply, the URLs they load, and what
 * they pass back through the config callbacks as the page progresses or fails.
 */
package com.yandex.games.partners.sdk.core

import android.app.Activity
import android.webkit.WebView
import com.yandex.games.partners.sdk.catalog.CatalogLauncherConfig
import com.yandex.games.partners.sdk.click
import com.yandex.games.partners.sdk.failHostLookup
import com.yandex.games.partners.sdk.game.GameLauncherConfig
import com.yandex.games.partners.sdk.initKit
import com.yandex.games.partners.sdk.progress
import com.yandex.games.partners.sdk.reporting.APPMETRICA_KIT
import com.yandex.games.partners.sdk.utils.ScreenHelper
import com.yandex.games.partners.sdk.utils.js.SCREEN_KIT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A host's own WebView, set up by the kit's launchers.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchersTest {
    /**
     * A bare Activity, so every setup seen on the WebView comes from the launcher.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun gameLauncherSetsUpTheWebViewAndReportsThePagesStates() {
        initKit("c13", "u13")
        val states = mutableListOf<WebViewState>()
        val webView = WebView(activity)
        // The ScreenHelper gets the activity through the lambda.
        val launcher = GamesPartnersKit.getInstance().getGameLauncher(
            webView, GameLauncherConfig(onWebViewStateChangedListener = { states += it }), ScreenHelper { activity }
        )
        assertTrue(webView.settings.javaScriptEnabled)
        assertNotNull(shadowOf(webView).getJavascriptInterface(APPMETRICA_KIT))
        assertNotNull(shadowOf(webView).getJavascriptInterface(SCREEN_KIT))
        // The game launcher registers no interface under the name ADVERT_KIT.
        assertNull(shadowOf(webView).getJavascriptInterface("ADVERT_KIT"))

        launcher.launch(7)
        val url = "https://yandex.ru/games/app/7?clid=c13&utm_source=distrib&utm_medium=u13&skip-guard=1&hide_payments_and_currency=1"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        webView.progress(30)
        webView.progress(100)
        // A second launch starts a new Empty state before the failing load.
        launcher.launch(7)
        webView.failHostLookup()
        webView.progress(100)
        shadowOf(webView).webViewClient.onRenderProcessGone(webView, null)

        // Trace: launch gives Empty, 30 percent gives Loading 30, 100 gives Content, the relaunch
        // gives Empty, the host lookup error with 100 gives ConnectionError, and the renderer loss
        // gives RenderProcessGone.
        assertEquals(
            listOf("Empty", "Loading 30", "Content", "Empty", "ConnectionError", "RenderProcessGone"),
            states.map { if (it is WebViewState.Loading) "Loading ${it.percent}" else it.javaClass.simpleName }
        )
        // Each Empty state carries the URL that was launched.
        assertEquals(listOf(url, url), states.filterIsInstance<WebViewState.Empty>().map { it.url })
    }

    @Test
    fun catalogLauncherSetsUpTheWebViewAndHandsOnGameLinks() {
        initKit("c13", "u13")
        val appIds = mutableListOf<Long>()
        val webView = WebView(activity)
        GamesPartnersKit.getInstance()
            .getCatalogLauncher(webView, CatalogLauncherConfig(onGameUrlClicked = { appIds += it }))
            .launch()

        assertEquals("https://yandex.ru/games?clid=c13&utm_source=distrib&utm_medium=u13", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.endsWith(" PartnersSDK/u13.c13"))
        // The catalog launcher keeps the games link from loading and passes its app id, 456, to
        // onGameUrlClicked.
        assertTrue(webView.click("https://yandex.ru/games/app/456"))
        assertEquals(listOf(456L), appIds)
    }
}
