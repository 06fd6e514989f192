/*
 * Drives GamesActivity, the full catalog screen, through its WebView clients as the page would.
 * Each test starts from a fresh kit, a cleared log and a set-up activity. The tests cover the
 * catalog's loading, error and content views, its refresh paths, the reported analytics, and the
 * game screen opened from a catalog link together with back navigation.
 */
package com.yandex.games.partners.sdk.catalog

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yandex.games.partners.sdk.GamesActivity
import com.yandex.games.partners.sdk.GamesFragment
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.click
import com.yandex.games.partners.sdk.failHostLookup
import com.yandex.games.partners.sdk.game.GameFragment
import com.yandex.games.partners.sdk.idle
import com.yandex.games.partners.sdk.initKit
import com.yandex.games.partners.sdk.progress
import com.yandex.games.partners.sdk.reported
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CatalogScreenTest {
    private lateinit var controller: ActivityController<GamesActivity>
    private val activity: GamesActivity get() = controller.get()
    private lateinit var webView: WebView

    @Before
    fun startCatalog() {
        // The kit is initialised before the activity is built, so the catalog URL and the user
        // agent carry c2 and u2.
        initKit("c2", "u2")
        // The log is cleared, so reported() holds only this screen's events.
        ShadowLog.clear()
        val intent = GamesActivity.getStartIntent(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(GamesActivity::class.java, intent).setup()
        idle()
        webView = activity.findViewById(R.id.webview)
    }

    private fun view(id: Int) = activity.findViewById<View>(id)

    @Test
    fun catalogShowsLoadingContentAndErrorAndRefreshes() {
        // The catalog URL carries the clid as clid and the username as utm_medium.
        assertEquals("https://yandex.ru/games?clid=c2&utm_source=distrib&utm_medium=u2", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(" PartnersSDK/u2.c2"))
        assertTrue(reported().containsAll(listOf(
            "reportEvent kit CatalogLauncher launch {clid=c2, username=u2}",
            "reportEvent Screen CatalogFragment onResume {clid=c2, username=u2}"
        )))

        // At 40 percent the shimmer shows.
        webView.progress(40)
        assertTrue(view(R.id.shimmer_loading).isShown)
        // A host lookup error followed by 100 percent ends in the error view with the connection
        // text and the wifi icon, not in content.
        webView.failHostLookup()
        webView.progress(100)
        // Lets delayed main-looper work of up to 400 ms run before the views are checked.
        idle(400)
        assertFalse(view(R.id.shimmer_loading).isShown)
        assertTrue(view(R.id.error).isShown)
        assertEquals(activity.getString(R.string.connection_error), activity.findViewById<TextView>(R.id.error_message).text)
        assertEquals(R.drawable.ic_wifi, shadowOf(activity.findViewById<android.widget.ImageView>(R.id.error_icon).drawable).createdFromResId)

        // The error view's button loads the catalog again, through loading to content.
        view(R.id.refresh_button).performClick()
        assertTrue(view(R.id.shimmer_loading).isShown)
        assertFalse(view(R.id.error).isShown)
        webView.progress(100)
        idle(400)
        // Hiding the whole state view container means the page content shows.
        assertFalse(view(R.id.state_view_container).isShown)

        // So does a pull, and its spinner stops.
        val swipeRefresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.isRefreshing = true
        // SwipeRefreshLayout offers no getter for its listener, so the field is read by reflection
        // and called as a pull would call it.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The handler turns the spinner off itself while the loading view takes over.
        assertFalse(swipeRefresh.isRefreshing)
        assertTrue(view(R.id.shimmer_loading).isShown)
        webView.progress(100)
        idle(400)
        assertFalse(view(R.id.state_view_container).isShown)
        // Three launches: the first start, the error button and the pull.
        assertEquals(3, reported().count { it.startsWith("reportEvent kit CatalogLauncher launch") })

        // A renderer that goes shows the unknown error.
        shadowOf(webView).webViewClient.onRenderProcessGone(webView, null)
        assertEquals(activity.getString(R.string.unknown_error), activity.findViewById<TextView>(R.id.error_message).text)
        assertTrue(view(R.id.error).isShown)
    }

    @Test
    fun gameLinkOpensTheGameOverTheCatalogAndBackReturns() {
        // true means the WebView does not load the link itself. The example.com link opens
        // nothing.
        assertTrue(webView.click("https://example.com/"))
        // A games app link opens the game with its app id, 456.
        assertTrue(webView.click("https://yandex.ru/games/app/456"))
        idle()
        // The game is shown as a child of the one GamesFragment, above the catalog.
        val games = activity.supportFragmentManager.fragments.single() as GamesFragment
        val game = games.childFragmentManager.fragments.last() as GameFragment
        val gameWebView = game.requireView().findViewById<WebView>(R.id.webview)
        // The game URL adds skip-guard and hide_payments_and_currency to the catalog's query.
        assertEquals(
            "https://yandex.ru/games/app/456?clid=c2&utm_source=distrib&utm_medium=u2&skip-guard=1&hide_payments_and_currency=1",
            shadowOf(gameWebView).lastLoadedUrl
        )

        // A recreated screen keeps the one game over the one catalog.
        controller.recreate()
        val restored = activity.supportFragmentManager.fragments.single() as GamesFragment
        assertEquals(listOf(CatalogFragment::class.java, GameFragment::class.java), restored.childFragmentManager.fragments.map { it.javaClass })

        // The first back closes only the game and is reported as internal navigation from the
        // game.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf(CatalogFragment::class.java), restored.childFragmentManager.fragments.map { it.javaClass })
        assertFalse(activity.isFinishing)
        assertTrue(reported().contains("reportEvent back navigation {source=game, handler=internal_navigation, clid=c2, username=u2}"))

        // With only the catalog left, back finishes the activity and is reported as an activity
        // back from the catalog.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(reported().contains("reportEvent back navigation {source=catalog, handler=activity, clid=c2, username=u2}"))
    }
}
