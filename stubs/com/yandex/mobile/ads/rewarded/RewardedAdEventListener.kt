// Stand-in for the ads library (not fetched here).
package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
    fun onAdFailedToShow(showError: AdError)
}
