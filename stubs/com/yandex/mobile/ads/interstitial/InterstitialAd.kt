// Stand-in for the ads library (not fetched here): "shows" at once, answering later on the main
// looper as shown, counted and dismissed.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper

class InterstitialAd internal constructor() {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            listener?.run {
                onAdShown()
                onAdImpression(null)
                onAdDismissed()
            }
        }
    }
}
