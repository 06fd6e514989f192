/*
 * Registers a NativeAdControlAdvertKitJs object on a WebView under the JavaScript name ADVERT_KIT.
 * It passes in the ad controllers and a callback that runs scripts in the page.
 */
@file:JvmName("NativeAdControlAdvertKitJsKt")

package com.yandex.games.partners.sdk.ads

import android.webkit.WebView
import com.yandex.games.partners.sdk.core.SecretHolder

const val ADVERT_KIT = "ADVERT_KIT"
internal const val DEFAULT_STICKY_BANNER_SIZE = 50

internal fun WebView.addNativeAdControlAdvertKitJsInterface(
    secretHolder: SecretHolder,
    advertManager: NativeAdController,
    stickyBannerManager: StickyBannerManager,
) = addJavascriptInterface(
    NativeAdControlAdvertKitJs(
        secretHolder = secretHolder,
        advertManager = advertManager,
        stickyBannerManager = stickyBannerManager
    ) { script ->
        post {
            // post runs evaluateJavascript on the WebView's UI thread, and the empty callback
            // discards the script's result.
            evaluateJavascript(script) { }
        }
    },
    ADVERT_KIT
)
