// Stand-in for the ads library (not fetched here): "shows" at once and is always watched to its
// end, answering later on the main looper as shown, counted, rewarded and dismissed.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.os.Handler
import android.os.Looper

class RewardedAd internal constructor() {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            listener?.run {
                onAdShown()
                onAdImpression(null)
                onRewarded(Reward(1, "reward"))
                onAdDismissed()
            }
        }
    }
}
