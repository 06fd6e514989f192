/*
 * Registers a JavaScript bridge on a WebView under the name APPMETRICA_KIT, so page scripts can
 * send reporter events that carry a secret.
 */
@file:JvmName("AppMetricaKitJsKt")

package com.yandex.games.partners.sdk.reporting

import android.webkit.WebView
import com.yandex.games.partners.sdk.core.SecretHolder

fun WebView.addAppMetricaKitJS(
    secretHolder: SecretHolder,
    eventsReporter: EventsReporter,
) {
    addJavascriptInterface(AppMetricaKitJs(eventsReporter, secretHolder), APPMETRICA_KIT)
}

const val APPMETRICA_KIT = "APPMETRICA_KIT"
