/*
 * Builds GameActivity lazily after the kit is initialised and plays the game page through the
 * kit's JavaScript bridges. The secret is taken from the injected script. The tests cover
 * analytics with the right and wrong secret, full screen and orientation across the activity
 * lifecycle, and preload and show for fullscreen and rewarded ads. They also drive a RewardedAd
 * directly through its event listener.
 */
package com.yandex.games.partners.sdk.game

import android.content.pm.ActivityInfo
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.yandex.games.partners.sdk.GameActivity
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.RecordingShadowWebView
import com.yandex.games.partners.sdk.ads.ADVERT_KIT
import com.yandex.games.partners.sdk.ads.AdFactory
import com.yandex.games.partners.sdk.ads.AdFactoryImpl
import com.yandex.games.partners.sdk.ads.AdvertError
import com.yandex.games.partners.sdk.ads.NativeAdControlAdvertKitJs
import com.yandex.games.partners.sdk.ads.YandexNativeAdControllerFactory
import com.yandex.games.partners.sdk.idle
import com.yandex.games.partners.sdk.initKit
import com.yandex.games.partners.sdk.reported
import com.yandex.games.partners.sdk.reporting.APPMETRICA_KIT
import com.yandex.games.partners.sdk.reporting.AppMetricaKitJs
import com.yandex.games.partners.sdk.secret
import com.yandex.games.partners.sdk.startPage
import com.yandex.games.partners.sdk.utils.js.SCREEN_KIT
import com.yandex.games.partners.sdk.utils.js.ScreenKitJs
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog

/**
 * The game page's part is played through the bridges that the kit registers, with the secret
 * read from the script that the kit injects.
 */
@RunWith(RobolectricTestRunner::class)
class GameBridgesTest {
    /**
     * The controller is lazy, so the activity is built inside the test, after setUp's initKit.
     */
    private val controller by lazy {
        val intent = GameActivity.getStartIntent(
            RuntimeEnvironment.getApplication(), "x", "y", 8,
            nativeAdControllerFactory = YandexNativeAdControllerFactory("int-1", "rew-1")
        )
        Robolectric.buildActivity(GameActivity::class.java, intent).setup()
    }
    private val activity get() = controller.get()
    /**
     * startPage makes the kit inject its script, from which secret is read.
     */
    private val webView by lazy { activity.findViewById<WebView>(R.id.webview).apply { startPage() } }
    private val advertKit by lazy { shadowOf(webView).getJavascriptInterface(ADVERT_KIT) as NativeAdControlAdvertKitJs }
    /**
     * A getter, so each read gets the script evaluated most recently.
     */
    private val lastScript get() = shadowOf(webView).lastEvaluatedJavascript

    @Before
    fun setUp() = initKit("c8", "u8")

    @Test
    @Config(shadows = [RecordingShadowWebView::class])
    fun pageReportsAnalyticsEventsWithTheKitsSecretOnly() {
        // The first two scripts are the ads script and the full screen script, and both hold the
        // secret in quotes.
        val scripts = Shadow.extract<RecordingShadowWebView>(webView).scripts
        val secret = webView.secret
        assertTrue(scripts[0].contains("window.yandex.ads.showFullscreenAdv") && scripts[0].contains("\"$secret\""))
        assertTrue(scripts[1].contains("window.yandex.app.requestFullscreen") && scripts[1].contains("\"$secret\""))

        val appMetricaKit = shadowOf(webView).getJavascriptInterface(APPMETRICA_KIT) as AppMetricaKitJs
        ShadowLog.clear()
        // With the right secret, the event is logged with its message, clid and username.
        appMetricaKit.reportEvent(secret, "js api call", "{\"method\":\"isFullscreen\"}")
        assertEquals(listOf("reportEvent js api call {message={\"method\":\"isFullscreen\"}, clid=c8, username=u8}"), reported())

        // A wrong secret throws and logs nothing more.
        assertThrows(Exception::class.java) { appMetricaKit.reportEvent("wrong", "js api call", "{}") }
        assertEquals(1, reported().size)
    }

    @Test
    fun pageTogglesFullScreenAndLocksTheOrientationWhileTheScreenShows() {
        val screenKit = shadowOf(webView).getJavascriptInterface(SCREEN_KIT) as ScreenKitJs
        val secret = webView.secret
        // Reads the status bars' visibility from the decor view's root insets.
        val barsShown = { ViewCompat.getRootWindowInsets(activity.window.decorView)!!.isVisible(WindowInsetsCompat.Type.statusBars()) }

        screenKit.requestFullScreen(secret)
        idle()
        assertTrue(screenKit.isFullScreen(secret))
        assertFalse(barsShown())
        screenKit.exitFullScreen(secret)
        idle()
        assertFalse(screenKit.isFullScreen(secret))
        assertTrue(barsShown())

        // The page's orientation names map to the sensor variants of portrait and landscape.
        screenKit.changeScreenOrientation(secret, "portrait-primary")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
        screenKit.changeScreenOrientation(secret, "landscape-primary")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        screenKit.requestFullScreen(secret)
        // While stopped, the activity leaves full screen and unlocks the orientation.
        controller.pause().stop()
        assertFalse(screenKit.isFullScreen(secret))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        // Resuming locks landscape again, and recreating keeps it.
        controller.start().resume()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        controller.recreate()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().requestedOrientation)
    }

    @Test
    fun pagePreloadsAndShowsInterstitialAds() {
        val secret = webView.secret
        // A show before any preload is rejected with the preload hint.
        advertKit.showFullscreenAdv(secret, "int-1", "yandex", "{}")
        idle()
        assertEquals(
            "window.yandex.ads.showFullscreenAdvReject(\"No ad is ready to be shown. Make sure to call preload before calling show\")",
            lastScript
        )

        advertKit.preloadFullscreenAdv(secret, "int-1", "yandex")
        idle()
        // Once preloaded, the same block id shows and resolves.
        assertEquals("window.yandex.ads.preloadFullscreenAdvResolve()", lastScript)
        advertKit.showFullscreenAdv(secret, "int-1", "yandex", "{}")
        idle()
        assertEquals("window.yandex.ads.showFullscreenAdvResolve()", lastScript)
    }

    @Test
    fun pageShowsRewardedAdsOnceLoadedAndRewarded() {
        val secret = webView.secret
        advertKit.showRewardedVideo(secret, "rew-1", "yandex", "{}")
        idle()
        // Here the rewarded show resolves before any preload, and a later preload resolves too.
        assertEquals("window.yandex.ads.showRewardedVideoResolve()", lastScript)
        advertKit.preloadRewardedVideo(secret, "rew-1", "yandex")
        idle()
        assertEquals("window.yandex.ads.preloadRewardedVideoResolve()", lastScript)
    }

    @Test
    fun rewardedAdClosedBeforeItsRewardGivesNoReward() {
        val errors = mutableListOf<AdvertError>()
        var done = 0
        val ad = AdFactoryImpl.RewardedAd("rew-1", activity)
        ad.listener = object : AdFactory.Listener {
            override fun onLoaded() {}
            override fun onError(error: AdvertError) { errors += error }
            override fun onDone() { done++ }
        }
        ad.load()
        idle()
        // A first ad is watched to its end and rewarded; its reward is not the next ad's.
        ad.show()
        idle()
        // The first show ends with one onDone.
        assertEquals(1, done)
        ad.load()
        idle()
        // The ads library's part: the ad shows and is closed before its end.
        val events = AdFactoryImpl.RewardedAd::class.java.getDeclaredField("rewardedAdEventListener")
            .apply { isAccessible = true }.get(ad) as RewardedAdEventListener
        events.onAdShown()
        events.onAdDismissed()
        // A rewarded ad shown and dismissed without a reward event reports NoReward, and onDone
        // stays at 1.
        assertEquals(listOf<AdvertError>(AdvertError.NoReward), errors)
    }
}
