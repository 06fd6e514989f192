/*
 * Follows the sticky banner through each layer in turn. The page calls the bridge in a full
 * GameActivity, SimpleBanner loads it, StickyBannerManager checks its arguments, and GameViewModel
 * chooses the state for the current orientation. Answers to the page are read as the last script
 * the WebView evaluated.
 */
package com.yandex.games.partners.sdk.ads

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.yandex.games.partners.sdk.GameActivity
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.game.GameViewModel
import com.yandex.games.partners.sdk.idle
import com.yandex.games.partners.sdk.initKit
import com.yandex.games.partners.sdk.secret
import com.yandex.games.partners.sdk.startPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickyBannerTest {
    @Test
    fun pageShowsRefreshesAndHidesABannerAtTheBottom() {
        initKit("c12", "u12")
        val intent = GameActivity.getStartIntent(
            RuntimeEnvironment.getApplication(), "x", "y", 12,
            nativeAdControllerFactory = YandexNativeAdControllerFactory("int-1", "rew-1")
        )
        val activity = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        // startPage makes the kit inject its script, and secret reads the page's secret from that
        // script.
        val webView = activity.findViewById<WebView>(R.id.webview).apply { startPage() }
        val secret = webView.secret
        val advertKit = shadowOf(webView).getJavascriptInterface(ADVERT_KIT) as NativeAdControlAdvertKitJs
        // Idles 100 ms first, so the answer that the bridge posted has been evaluated before it is
        // read.
        val lastScript = { idle(100); shadowOf(webView).lastEvaluatedJavascript }
        val banner = activity.findViewById<View>(R.id.sticky_banner_container)
        val webViewContainer = activity.findViewById<View>(R.id.webview_container)
        // Read before any banner is shown, so it is the height that the banner and the content
        // share.
        val fullHeight = activity.findViewById<View>(R.id.game_container).height

        advertKit.showStickyBanner(secret, "banner-1", "yandex", "bottom", "portrait", "50", "{}")
        assertEquals("window.yandex.ads.showStickyBannerResolve()", lastScript())
        assertTrue(banner.isShown)
        // With "bottom" and "50", the banner is 50 high, its bottom is the container's bottom, and
        // the WebView container loses exactly those 50.
        assertEquals(50, banner.height)
        assertEquals(fullHeight, banner.bottom)
        assertEquals(fullHeight - 50, webViewContainer.height)

        // The banner is shown for portrait, so asking about portrait resolves true.
        advertKit.stickyBannerIsShowing(secret, "portrait")
        assertEquals("window.yandex.ads.stickyBannerIsShowingResolve(true)", lastScript())
        advertKit.refreshStickyBanner(secret)
        assertEquals("window.yandex.ads.refreshStickyBannerResolve()", lastScript())

        advertKit.hideStickyBanner(secret)
        assertEquals("window.yandex.ads.hideStickyBannerResolve()", lastScript())
        assertEquals(View.GONE, banner.visibility)
        // Hiding gives the WebView container the full height back.
        assertEquals(fullHeight, webViewContainer.height)

        // "middle" is not one of upper, bottom, right or left, so the page gets the position
        // error.
        advertKit.showStickyBanner(secret, "banner-1", "yandex", "middle", "portrait", "50", "{}")
        assertEquals(
            "window.yandex.ads.showStickyBannerReject(\"position parameter error. Must be one of (upper|bottom|right|left)\")",
            lastScript()
        )
        // The activity runs in portrait here, so a landscape banner is rejected for now rather
        // than shown.
        advertKit.showStickyBanner(secret, "banner-1", "yandex", "bottom", "landscape", "50", "{}")
        assertEquals(
            "window.yandex.ads.showStickyBannerReject(\"Sticky not shown due to orientation mismatch. It will be shown after orientation change.\")",
            lastScript()
        )
    }

    @Test
    fun bannerShownAgainWhileItLoadsIsLoadedOnce() {
        val banner = SimpleBanner(Robolectric.buildActivity(Activity::class.java).setup().get())
        val results = mutableListOf<Pair<String, AdvertResponse>>()
        for (call in listOf("first", "second")) {
            banner.addBannerAndLoadItIfNeeded("b", "{}", { context, _ -> View(context) }) { results += call to it }
            // Fires the pre-draw listeners after each call, as a frame would.
            banner.viewTreeObserver.dispatchOnPreDraw()
        }
        idle()
        // Both callers get Success, and the later call is answered first.
        assertEquals(listOf("second" to AdvertResponse.Success, "first" to AdvertResponse.Success), results)
    }

    @Test
    fun managerChecksBlockIdThenPositionThenOrientation() {
        // Each call lacks one more argument than the one after it, so each call reports only the
        // first check it fails: the block id, then the position, then the orientation.
        val manager = StickyBannerManager()
        val errors = mutableListOf<String>()
        val callback = object : AdvListener {
            override fun onSuccess() {}
            override fun onError(message: String) { errors += message }
        }
        manager.showStickyBanner("", null, null, 50, "{}", callback)
        manager.showStickyBanner("b", null, null, 50, "{}", callback)
        manager.showStickyBanner("b", Position.LEFT, null, 50, "{}", callback)
        assertEquals(
            listOf(
                "Empty adBlockId",
                "position parameter error. Must be one of (upper|bottom|right|left)",
                "orientation parameter error. Must be one of (portrait|landscape)"
            ),
            errors
        )
    }

    @Test
    fun viewModelShowsTheBannerOfTheCurrentOrientationOnly() {
        val viewModel = GameViewModel(StickyBannerManager(), Orientation.PORTRAIT)
        val states = mutableListOf<StickyBannerViewState>()
        viewModel.stickyBannerViewState.observeForever { states += it }

        viewModel.showStickyBanner("b", Position.RIGHT, Orientation.LANDSCAPE, 60, "{}")
        idle()
        // The model is in portrait, so the landscape request only emits Hidden.
        assertEquals(listOf(StickyBannerViewState.Hidden), states)

        viewModel.onOrientationChanged(Orientation.LANDSCAPE)
        // Turning to landscape emits Visible with the stored block id, position, size and revenue
        // data.
        assertEquals(StickyBannerViewState.Visible("b", Orientation.LANDSCAPE, Position.RIGHT, 60, "{}"), states.last())
        assertEquals(false, viewModel.stickyBannerIsShowing(Orientation.PORTRAIT))
        // Asking about portrait gives false for this landscape banner. Passing null gives true.
        assertEquals(true, viewModel.stickyBannerIsShowing(null))
    }
}
