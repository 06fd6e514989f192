/*
 * Holds the launcher's three callbacks, each defaulting to a no-op, so callers set only what they
 * need.
 */
package com.yandex.games.partners.sdk.catalog

import android.net.Uri
import com.yandex.games.partners.sdk.core.WebViewState

data class CatalogLauncherConfig(
  val onExternalUrlClicked: (Uri) -> Unit = {},
  val onGameUrlClicked: (appId: Long) -> Unit = {},
  val onWebViewStateChangedListener: (WebViewState) -> Unit = {}
)
