/*
 * Passes events sent from page JavaScript to the reporter, running the secret holder's check on
 * the supplied secret bytes first.
 */
package com.yandex.games.partners.sdk.reporting

import android.webkit.JavascriptInterface
import com.yandex.games.partners.sdk.core.SecretHolder

class AppMetricaKitJs(
    private val reporter: EventsReporter,
    private val secretHolder: SecretHolder,
) {
    @JavascriptInterface
    fun reportEvent(secret: String, event: String, params: String) {
        secretHolder.check(secret.toByteArray())
        reporter.reportJavascriptEvent(event, params)
    }
}
