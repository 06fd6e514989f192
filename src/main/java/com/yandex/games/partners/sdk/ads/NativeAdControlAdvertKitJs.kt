/*
 * Native side of the ads snippet: methods the page calls with its secret that hand work to
 * NativeAdController or StickyBannerManager. Replies are sent back as script text through
 * evaluateJavascript, calling the window.yandex.ads resolve or reject function that the JS wrapper
 * stored for that method. Each method passes the secret to secretHolder.check before doing
 * anything else.
 */
package com.yandex.games.partners.sdk.ads

import android.webkit.JavascriptInterface
import com.yandex.games.partners.sdk.core.SecretHolder
import org.json.JSONObject

/**
 * evaluateJavascript receives complete script text and must run it in the same page where the ads
 * snippet stored its resolvers.
 */
internal class NativeAdControlAdvertKitJs(
    private val secretHolder: SecretHolder,
    private val advertManager: NativeAdController,
    private val stickyBannerManager: StickyBannerManager,
    private val evaluateJavascript: (String) -> Unit,
) {

    @JavascriptInterface
    fun preloadFullscreenAdv(secret: String, adBlockId: String, library: String) {
        secretHolder.check(secret.toByteArray())

        advertManager.preloadInterstitialAdv { res ->
            resolveResult(res,
                "preloadFullscreenAdvResolve",
                "preloadFullscreenAdvReject")
        }
    }

    @JavascriptInterface
    fun showFullscreenAdv(secret: String, adBlockId: String, library: String, revenueData: String) {
        secretHolder.check(secret.toByteArray())

        advertManager.showFullscreenAdv(revenueData) { res ->
            resolveResult(res,
                "showFullscreenAdvResolve",
                "showFullscreenAdvReject")
        }
    }

    @JavascriptInterface
    fun preloadRewardedVideo(secret: String, adBlockId: String, library: String) {
        secretHolder.check(secret.toByteArray())

        advertManager.preloadRewardedAdv { res ->
            resolveResult(res,
                "preloadRewardedVideoResolve",
                "preloadRewardedVideoReject")
        }
    }

    @JavascriptInterface
    fun showRewardedVideo(secret: String, adBlockId: String, library: String, revenueData: String) {
        secretHolder.check(secret.toByteArray())

        advertManager.showRewardedAdv(revenueData) { res ->
            resolveResult(res,
                "showRewardedVideoResolve",
                "showRewardedVideoReject")
        }
    }

    /**
     * rawSize arrives already converted to a string or null by the JS wrapper.
     */
    @JavascriptInterface
    fun showStickyBanner(
        secret: String,
        adBlockId: String,
        library: String,
        rawPosition: String,
        rawOrientation: String,
        rawSize: String?,
        revenueData: String
    ) {
        secretHolder.check(secret.toByteArray())

        val position = rawPosition.toPosition()
        val orientation = rawOrientation.toOrientation()
        // Both a null size and an unparsable one fall back to DEFAULT_STICKY_BANNER_SIZE. For
        // example, "50" gives 50, while null or "abc" gives the default.
        val size = try {
            rawSize?.toInt() ?: DEFAULT_STICKY_BANNER_SIZE
        } catch (e: NumberFormatException) {
            DEFAULT_STICKY_BANNER_SIZE
        }
        stickyBannerManager.showStickyBanner(
            adBlockId, position, orientation, size, revenueData,
            object : AdvListener {
                override fun onSuccess() {
                    resolveJs("showStickyBannerResolve()")
                }

                override fun onError(message: String) {
                    // JSONObject.quote yields a JSON string literal with quotes and escapes, so a
                    // message containing " or a newline still forms one valid JS argument.
                    resolveJs("showStickyBannerReject(${JSONObject.quote(message)})")
                }
            }
        )
    }

    @JavascriptInterface
    fun hideStickyBanner(secret: String) {
        secretHolder.check(secret.toByteArray())

        stickyBannerManager.hideStickyBanner(
            object : AdvListener {
                override fun onSuccess() {
                    resolveJs("hideStickyBannerResolve()")
                }

                override fun onError(message: String) {
                    // Errors on hiding are not reported to JS.
                }
            }
        )
    }

    @JavascriptInterface
    fun refreshStickyBanner(secret: String) {
        secretHolder.check(secret.toByteArray())

        stickyBannerManager.refreshStickyBanner(
            object : AdvListener {
                override fun onSuccess() {
                    resolveJs("refreshStickyBannerResolve()")
                }

                override fun onError(message: String) {
                    resolveJs("refreshStickyBannerReject(${JSONObject.quote(message)})")
                }
            }
        )
    }

    @JavascriptInterface
    fun stickyBannerIsShowing(secret: String, orientation: String) {
        secretHolder.check(secret.toByteArray())

        // This call is synchronous: the answer is sent back within the same bridge call instead of
        // through a listener.
        val isShowing = stickyBannerManager.stickyBannerIsShowing(orientation.toOrientation())
        if (isShowing == null) {
            // A null result rejects the promise with a fixed message, while a Boolean is written
            // out as the JS literal true or false.
            resolveJs("stickyBannerIsShowingReject(\"Internal error. Failed to check visibility\")")
        } else {
            resolveJs("stickyBannerIsShowingResolve($isShowing)")
        }
    }

    /**
     * Only Success and Failure settle the promise. Success resolves with no argument, and Failure
     * rejects with the quoted advertError description.
     */
    private fun resolveResult(res: AdvertResponse, successMethod: String, errorMethod: String) {
        if (res is AdvertResponse.Success) {
            resolveJs("$successMethod()")
        } else if (res is AdvertResponse.Failure) {
            resolveJs("$errorMethod(${JSONObject.quote(res.advertError.description)})")
        }
    }

    private fun resolveJs(js: String) {
        // Prefixes the ads namespace, so "showStickyBannerResolve()" runs as
        // window.yandex.ads.showStickyBannerResolve().
        evaluateJavascript("window.yandex.ads.$js")
    }
}
