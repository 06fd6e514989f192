/*
 * Exposes screen controls to page script in a WebView. The companion extension builds an instance
 * and registers it under SCREEN_KIT. After that, each script call hands its secret's bytes to
 * secretHolder.check, then forwards to screenHelper to change full screen, read it, or set
 * orientation.
 */
package com.yandex.games.partners.sdk.utils.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.yandex.games.partners.sdk.core.SecretHolder
import com.yandex.games.partners.sdk.utils.ScreenHelper

class ScreenKitJs private constructor(
    private val screenHelper: ScreenHelper,
    private val secretHolder: SecretHolder,
) {

    @JavascriptInterface
    fun requestFullScreen(secret: String) {
        secretHolder.check(secret.toByteArray())
        screenHelper.requestFullScreen(true)
    }

    @JavascriptInterface
    fun exitFullScreen(secret: String) {
        // Leaving full screen goes through the same ScreenHelper call as requestFullScreen, with
        // false instead of true.
        secretHolder.check(secret.toByteArray())
        screenHelper.requestFullScreen(false)
    }

    @JavascriptInterface
    fun onFullScreenChange(secret: String) {
        secretHolder.check(secret.toByteArray())
    }

    @JavascriptInterface
    fun isFullScreen(secret: String): Boolean {
        secretHolder.check(secret.toByteArray())
        return screenHelper.isFullScreen
    }

    @JavascriptInterface
    fun changeScreenOrientation(secret: String, orientation: String) {
        secretHolder.check(secret.toByteArray())
        screenHelper.requestOrientation(
            orientation = orientation.toActivityOrientation()
        )
    }

    companion object {
        fun WebView.addScreenKitJs(
            secretHolder: SecretHolder,
            screenHelper: ScreenHelper,
        ) = ScreenKitJs(
            screenHelper = screenHelper,
            secretHolder = secretHolder,
        ).also {
            // The instance is registered and also returned, so the caller keeps a reference to it.
            addJavascriptInterface(it, SCREEN_KIT)
        }
    }

}
