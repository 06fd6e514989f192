// Stand-in for the ads library (not fetched here): a banner drawn as one solid colour, loading
// without a network, see PendingLoads.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.View
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.PendingLoads

class BannerAdView(context: Context) : View(context) {
    private val loads = PendingLoads()
    private var adUnitId = ""
    private var listener: BannerAdEventListener? = null

    init {
        setBackgroundColor(Color.rgb(255, 204, 0))
    }

    fun setAdSize(adSize: BannerAdSize) {}

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(adRequest: AdRequest) = loads.load(
        adUnitId,
        onLoaded = { listener?.onAdLoaded() },
        onFailed = { listener?.onAdFailedToLoad(it) }
    )
}
