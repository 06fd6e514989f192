// Stand-in for the ads library (not fetched here): answers each load later on the main looper,
// never inside the load call; an ad unit id that is not blank loads, a blank one fails with code 2,
// an invalid request.
package com.yandex.mobile.ads.common

import android.os.Handler
import android.os.Looper

internal class PendingLoads {
    private val handler = Handler(Looper.getMainLooper())

    fun load(adUnitId: String, onLoaded: () -> Unit, onFailed: (AdRequestError) -> Unit) {
        handler.post {
            if (adUnitId.isBlank()) onFailed(AdRequestError(2, "Ad unit id is missing")) else onLoaded()
        }
    }

    /** Drops every answer still pending. */
    fun cancel() = handler.removeCallbacksAndMessages(null)
}
