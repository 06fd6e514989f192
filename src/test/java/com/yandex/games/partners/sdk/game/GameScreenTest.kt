/*
 * Drives GameActivity under Robolectric through a game's launch, load progress, connection error
 * and refresh, link routing and back navigation. The tests check the loaded URL, the visible
 * views, the window flags and the analytics lines the kit writes. Each test opens the screen
 * through start and reads reports through reported. setUp resets the kit and the log before every
 * test, so each count covers one test only.
 */
package com.yandex.games.partners.sdk.game

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.webkit.WebView
import android.widget.ProgressBar
import com.yandex.games.partners.sdk.GameActivity
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.click
import com.yandex.games.partners.sdk.core.WebUIConfig
import com.yandex.games.partners.sdk.failHostLookup
import com.yandex.games.partners.sdk.idle
import com.yandex.games.partners.sdk.initKit
import com.yandex.games.partners.sdk.progress
import com.yandex.games.partners.sdk.reported
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class GameScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // c4 and u4 come back in every loaded URL as clid and utm_medium, and the expected URLs
        // below depend on them.
        initKit("c4", "u4")
        // Drops log lines from earlier tests so that report counts and filters see only this
        // test's events.
        ShadowLog.clear()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible before idle
     * runs.
     */
    private fun start(intent: Intent): ActivityController<GameActivity> =
        Robolectric.buildActivity(GameActivity::class.java, intent).setup().also { idle() }

    private fun GameActivity.view(id: Int) = findViewById<View>(id)

    @Test
    fun gameLoadsKeepsTheScreenOnAndRefreshesAfterAConnectionError() {
        // Game id 789 becomes the last path segment, and noHeader=true adds header=no; the whole
        // query string is compared exactly, order included.
        val controller = start(GameActivity.getStartIntent(app, "x", "y", 789, WebUIConfig(noHeader = true)))
        val activity = controller.get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals(
            "https://yandex.ru/games/app/789?clid=c4&utm_source=distrib&utm_medium=u4&header=no&skip-guard=1&hide_payments_and_currency=1",
            shadowOf(webView).lastLoadedUrl
        )
        // The flag is set while the game runs, and the end of this test checks that destroy clears
        // it.
        assertTrue(activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)

        webView.progress(30)
        assertEquals(30, activity.findViewById<ProgressBar>(R.id.game_loading_progress_bar).progress)
        assertTrue(activity.view(R.id.game_loading).isShown)

        // A failed host lookup followed by full progress must replace the loading view with the
        // connection error; idle(400) lets delayed view changes run.
        webView.failHostLookup()
        webView.progress(100)
        idle(400)
        assertTrue(activity.view(R.id.game_connection_error).isShown)

        activity.view(R.id.game_refresh_button).performClick()
        idle(400)
        assertFalse(activity.view(R.id.game_connection_error).isShown)
        assertTrue(activity.view(R.id.game_loading).isShown)
        webView.progress(100)
        idle(400)
        assertFalse(activity.view(R.id.game_loading).isShown)
        // There are two launch reports, one for the first load and one for the refresh, so a
        // refresh counts as a new launch.
        assertEquals(2, reported().count { it.startsWith("reportEvent kit GameLauncher launch {appId=789") })

        controller.pause().stop().destroy()
        assertTrue(activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON == 0)
    }

    @Test
    fun gamesLinkGivesAnIntentForItsGameAndOtherLinksNone() {
        // The loaded URL keeps the link's own header and skip-guard flags and adds clid and utm
        // parameters, with no hide_payments_and_currency.
        val intent = GameActivity.getStartIntent(app, "https://yandex.ru/games/app/321?header=no&skip-guard=1")!!
        val controller = start(intent)
        val webView = controller.get().findViewById<WebView>(R.id.webview)
        assertEquals(
            "https://yandex.ru/games/app/321?clid=c4&utm_source=distrib&utm_medium=u4&header=no&skip-guard=1",
            shadowOf(webView).lastLoadedUrl
        )
        // A recreated screen holds its one game.
        controller.recreate()
        // A single fragment after recreate shows that the restored game was not added a second
        // time.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
        // A host other than yandex.ru, or a game id that is not a number, gives null instead of an
        // intent.
        assertNull(GameActivity.getStartIntent(app, "https://example.com/games/app/321"))
        assertNull(GameActivity.getStartIntent(app, "https://yandex.ru/games/app/abc"))
    }

    @Test
    fun externalLinksOpenTheBrowserAndCatalogLinksCloseTheGame() {
        val activity = start(GameActivity.getStartIntent(app, "x", "y", 1)).get()
        val webView = activity.findViewById<WebView>(R.id.webview)

        // click is true when the page load is overridden; an external link becomes an ACTION_VIEW
        // intent and the game stays open.
        assertTrue(webView.click("https://example.com/page"))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://example.com/page"), browser.data)
        assertFalse(activity.isFinishing)

        assertTrue(webView.click("https://yandex.ru/games/"))
        assertTrue(activity.isFinishing)
        // Each report is cut to the text between the first brace and ", clid", so clid and the
        // attributes after it are not compared.
        assertEquals(
            listOf("url=https://example.com/page, isExternal=true, isCatalog=false",
                "url=https://yandex.ru/games/, isExternal=false, isCatalog=true"),
            reported().filter { it.startsWith("reportEvent webClient shouldOverrideUrlLoading") }
                .map { it.substringAfter("{").substringBefore(", clid") }
        )
    }

    @Test
    fun backStepsBackInTheGameThenClosesIt() {
        val activity = start(GameActivity.getStartIntent(app, "x", "y", 1)).get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        // While the WebView reports history, the first back press must go to goBack instead of
        // finishing.
        shadowOf(webView).setCanGoBack(true)

        // Once the game shows, back steps back through its history first.
        webView.progress(100)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        // With no history left, the same back press finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // The handler value records which path took each press, in press order.
        assertEquals(
            listOf("source=game, handler=web_view", "source=game, handler=activity"),
            reported().filter { it.startsWith("reportEvent back navigation") }
                .map { it.substringAfter("{").substringBefore(", clid") }
        )
    }
}
