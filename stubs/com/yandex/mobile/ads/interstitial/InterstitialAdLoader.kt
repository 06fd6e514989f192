// Stand-in for the ads library (not fetched here): loads without a network, see PendingLoads.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.PendingLoads

class InterstitialAdLoader(context: Context) {
    private val loads = PendingLoads()
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Unlike the real loader, nothing is fetched; any ad unit id that is not blank loads.
     */
    fun loadAd(adRequestConfiguration: AdRequestConfiguration) = loads.load(
        adRequestConfiguration.adUnitId,
        onLoaded = { listener?.onAdLoaded(InterstitialAd()) },
        onFailed = { listener?.onAdFailedToLoad(it) }
    )

    fun cancelLoading() = loads.cancel()
}
