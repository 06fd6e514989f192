// Stand-in for the ads library (not fetched here).
package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdRequestError

interface RewardedAdLoadListener {
    fun onAdLoaded(rewardedAd: RewardedAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}
