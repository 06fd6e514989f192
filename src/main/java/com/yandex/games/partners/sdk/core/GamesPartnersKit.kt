package com.yandex.games.partners.sdk.core

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.yandex.games.partners.sdk.ads.StickyBannerManager
import com.yandex.games.partners.sdk.ads.addNativeAdControlAdvertKitJsInterface
import com.yandex.games.partners.sdk.catalog.CatalogLauncher
import com.yandex.games.partners.sdk.catalog.CatalogLauncherConfig
import com.yandex.games.partners.sdk.catalog.CatalogLauncherImpl
import com.yandex.games.partners.sdk.catalog.CatalogWebViewClient
import com.yandex.games.partners.sdk.game.GameLauncher
import com.yandex.games.partners.sdk.game.GameLauncherConfig
import com.yandex.games.partners.sdk.game.GameLauncherImpl
import com.yandex.games.partners.sdk.game.GameWebViewClient
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.reporting.MetricaReporter
import com.yandex.games.partners.sdk.reporting.addAppMetricaKitJS
import com.yandex.games.partners.sdk.utils.ScreenHelper
import com.yandex.games.partners.sdk.utils.js.ScreenKitJs
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Main class of the SDK. You have to create instance before open games.
 * Please call [init] method in Application onCreate
 */
class GamesPartnersKit private constructor(
    private val username: String,
    private val clid: String
) {
    /**
     * One secret per kit, shared by every JS interface this kit adds to game WebViews.
     */
    private val secretHolder: SecretHolder by lazy { SecretHolder() }
    /**
     * One reporter per kit, tagged with clid and username and shared by all launchers.
     */
    private val eventsReporter: EventsReporter by lazy { MetricaReporter(clid, username) }
    /**
     * One sticky banner manager per kit: the game pages' ADVERT_KIT asks it, the game screen's
     * view model answers.
     */
    internal val stickyBannerManager: StickyBannerManager by lazy { StickyBannerManager() }

    init {
        // This runs once, when the singleton is built, and turns off remote debugging for every
        // WebView in the app process.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    /**
     * Create [GameLauncher] with provided [WebView] and [GameLauncherConfig].
     * Creation of game launcher object initialize target [WebView] to use with SDK.
     * It's required to call [GameLauncher.open] to open the game.
     */
    fun getGameLauncher(
        targetWebView: WebView,
        config: GameLauncherConfig,
        screenHelper: ScreenHelper
    ): GameLauncher {
        // Each launcher gets its own state wrapper, so each WebView reports to its own listener.
        val webViewStateWrapper = WebViewStateWrapper(config.onWebViewStateChangedListener)

        // The client is only told whether an ad controller exists; the controller itself is
        // attached through the JS interface below.
        targetWebView.webViewClient = GameWebViewClient(
            secretHolder,
            webViewStateWrapper,
            config.nativeAdController != null,
            eventsReporter,
            config.onExternalUrlClicked,
            config.onCatalogUrlClicked
        )
        targetWebView.webChromeClient = GamesWebChromeClient(webViewStateWrapper)
        targetWebView.settings.configure()
        targetWebView.addAppMetricaKitJS(secretHolder, eventsReporter)

        with(ScreenKitJs) { targetWebView.addScreenKitJs(secretHolder, screenHelper) }

        // The ad JS interface is added only when a controller is configured.
        config.nativeAdController?.let {
            targetWebView.addNativeAdControlAdvertKitJsInterface(
                secretHolder,
                it,
                stickyBannerManager
            )
        }

        return GameLauncherImpl(targetWebView, username, clid, config.webUIConfig, eventsReporter, webViewStateWrapper)
    }

    /**
     * Create [CatalogLauncher] with provided [WebView] and [CatalogLauncherConfig].
     * Creation of catalog launcher object initialize target [WebView] to use with SDK.
     * It's required to call [CatalogLauncher.open] to open the catalog.
     */
    fun getCatalogLauncher(
        targetWebView: WebView,
        catalogLauncherConfig: CatalogLauncherConfig
    ): CatalogLauncher {
        val webViewStateWrapper =
            WebViewStateWrapper(catalogLauncherConfig.onWebViewStateChangedListener)

        // Catalog WebViews get only the state-tracking clients and no secret-checked JS
        // interfaces.
        targetWebView.webViewClient = CatalogWebViewClient(
            webViewStateWrapper,
            catalogLauncherConfig.onExternalUrlClicked,
            catalogLauncherConfig.onGameUrlClicked
        )
        targetWebView.webChromeClient = GamesWebChromeClient(webViewStateWrapper)
        targetWebView.settings.configure()

        return CatalogLauncherImpl(targetWebView, username, clid, eventsReporter, webViewStateWrapper)
    }

    val reporter: EventsReporter get() = eventsReporter

    /**
     * Sets settings to [WebSettings] to make use WebView with SDK
     */
    private fun WebSettings.configure() {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true

        domStorageEnabled = true
        allowFileAccess = false
        allowContentAccess = false
        // Games may start audio and video without a tap.
        mediaPlaybackRequiresUserGesture = false

        useWideViewPort = true
        setSupportZoom(false)

        setSupportMultipleWindows(false)

        // This appends to the current agent, so configuring the same WebView twice repeats the
        // suffix. For username "user" and clid "123", the suffix ends in "PartnersSDK/user.123".
        userAgentString = "$userAgentString Games/23.000.0000 YaApp_Android/Games AGLite/23.000.0000 " +
                "PartnersSDK/$username.$clid"
    }

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see a fully built instance.
         */
        @Volatile
        private var instance: GamesPartnersKit? = null
        private var clid: String? = null
        private var username: String? = null

        /**
         * Init Games partners kit.
         * Required to call in Application onCreate with your provided username and clid.
         */
        fun init(applicationContext: Context, clid: String, username: String) {
            // AppMetrica is activated first; getInstance throws until clid and username are both
            // stored.
            val config = AppMetricaConfig.newConfigBuilder(
                API_KEY
            ).build()
            AppMetrica.activate(applicationContext, config)

            this.clid = clid
            this.username = username
        }

        fun getInstance(): GamesPartnersKit {
            val c = clid
            val n = username
            if (c == null || n == null) {
                throw IllegalStateException("GamesPartnersKit is not initialized. " +
                        "It's necessary to call GamePartnersKit.init(Application, clid, username) in application's onCreate")
            }
            // An instance that already exists keeps the clid and username it was built with.
            return instance ?: synchronized(this) {
                instance ?: GamesPartnersKit(n, c).also { instance = it }
            }
        }
    }
}
