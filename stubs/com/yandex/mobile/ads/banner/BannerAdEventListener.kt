// Stand-in for the ads library (not fetched here).
package com.yandex.mobile.ads.banner

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface BannerAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onAdLoaded()
    fun onAdFailedToLoad(adRequestError: AdRequestError)
    fun onImpression(impressionData: ImpressionData?)
}
