/*
 * Bundles launch settings: a web UI config, an optional native ad controller, and callbacks for
 * external links, catalog links and WebView state changes, each a no-op by default.
 */
package com.yandex.games.partners.sdk.game

import android.net.Uri
import com.yandex.games.partners.sdk.ads.NativeAdController
import com.yandex.games.partners.sdk.core.WebUIConfig
import com.yandex.games.partners.sdk.core.WebViewState

data class GameLauncherConfig(
    val webUIConfig: WebUIConfig = WebUIConfig(),
    val nativeAdController: NativeAdController? = null,
    val onExternalUrlClicked: (Uri) -> Unit = {},
    val onCatalogUrlClicked: () -> Unit = {},
    val onWebViewStateChangedListener: (WebViewState) -> Unit = {}
)
