/*
 * Adapts the Yandex Mobile Ads SDK to the AdFactory contract, binding every ad to the Activity
 * given to the factory. Each ad owns an SDK loader whose load listener is registered once in init.
 * load() requests the ad block; the load callback then either stores the SDK ad with its event
 * listener attached and reports onLoaded, or clears it and reports onError. show() presents the
 * stored ad once and drops the reference. SDK dismiss and show-failure events become onDone or
 * onError on the shared Listener.
 */
package com.yandex.games.partners.sdk.ads

import android.app.Activity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

internal class AdFactoryImpl(private val activity: Activity) : AdFactory {

    override fun createInterstitialAd(adBlockId: String): AdFactory.InterstitialAd {
        return InterstitialAd(adBlockId, activity)
    }

    override fun createRewardedAd(adBlockId: String): RewardedAd {
        return RewardedAd(adBlockId, activity)
    }

    class InterstitialAd(adBlockId: String, private val activity: Activity) :
        AdFactory.InterstitialAd(adBlockId) {

        private var loadStartTime = System.currentTimeMillis()

        /**
         * Non-null only between a successful load and the next show, failed load or destroy.
         */
        private var libInterstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null

        private val interstitialAdLoader = InterstitialAdLoader(activity)

        private val interstitialAdLoadListener = object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                adLoaded = true
                // The event listener is attached before the ad is stored, so a later show already
                // reports dismissal and show failures.
                interstitialAd.setAdEventListener(interstitialAdEventListener)
                libInterstitialAd = interstitialAd
                listener?.onLoaded()
            }

            // A failed load also discards any previously loaded ad, keeping adLoaded false and
            // libInterstitialAd null together.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val advertError = adRequestError.toAdvertError()
                libInterstitialAd = null
                adLoaded = false
                listener?.onError(advertError)
            }
        }

        private val interstitialAdEventListener = object : InterstitialAdEventListener {
            override fun onAdShown() {}
            override fun onAdDismissed() {
                listener?.onDone()
            }

            override fun onAdClicked() {

            }

            override fun onAdImpression(impressionData: ImpressionData?) {}
            // Show failures are always reported as INTERNAL_ERROR carrying the SDK's description
            // text.
            override fun onAdFailedToShow(showError: AdError) {
                val advertError = AdvertError(AdvertError.Type.INTERNAL_ERROR, showError.description)
                listener?.onError(advertError)
            }
        }

        // The load listener is attached only after both listeners are initialized
        init {
            interstitialAdLoader.setAdLoadListener(interstitialAdLoadListener)
        }

        override fun load() {
            loadStartTime = System.currentTimeMillis()
            val configuration = AdRequestConfiguration.Builder(adBlockId).build()
            interstitialAdLoader.loadAd(configuration)
        }

        override fun show() {
            // Without a loaded ad this is a no-op and no callback fires; the reference is cleared
            // right after showing, so one load yields at most one show.
            libInterstitialAd?.run {
                show(activity)
                libInterstitialAd = null
            }
        }

        override fun destroy() {
            // Cancels a pending request and drops any unshown ad, so a later show() does nothing.
            interstitialAdLoader.cancelLoading()
            libInterstitialAd = null
        }
    }

    class RewardedAd(adBlockId: String, private val activity: Activity) :
        AdFactory.RewardedAd(adBlockId) {

        private val rewardedAdLoader = RewardedAdLoader(activity)

        private var libRewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd? = null

        private var loadStartTime = System.currentTimeMillis()

        private val rewardedAdLoadListener = object : RewardedAdLoadListener {
            override fun onAdLoaded(rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd) {
                adLoaded = true
                rewardedAd.setAdEventListener(rewardedAdEventListener)
                libRewardedAd = rewardedAd
                listener?.onLoaded()
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val advertError = adRequestError.toAdvertError()
                libRewardedAd = null
                adLoaded = false
                listener?.onError(advertError)
            }
        }

        private val rewardedAdEventListener = object : RewardedAdEventListener {
            override fun onAdShown() {}
            override fun onAdDismissed() {
                // Because load() clears the reward, it is set only if onRewarded ran during this
                // show. For example, if the user closes the ad before onRewarded runs, reward
                // stays null and the Listener gets onError(NoReward) instead of onDone.
                if (reward != null) {
                    listener?.onDone()
                } else {
                    listener?.onError(AdvertError.NoReward)
                }
            }

            override fun onAdClicked() {

            }

            override fun onAdImpression(impressionData: ImpressionData?) {}
            // Records the SDK reward so the dismiss handler can choose between onDone and
            // NoReward, and so the caller can read its amount and type.
            override fun onRewarded(reward: Reward) {
                this@RewardedAd.reward =
                    AdsReward(amount = reward.amount, type = reward.type)
            }

            override fun onAdFailedToShow(showError: AdError) {
                val advertError = AdvertError(AdvertError.Type.INTERNAL_ERROR, showError.description)
                listener?.onError(advertError)
            }
        }

        // The load listener is attached only after both listeners are initialized
        init {
            rewardedAdLoader.setAdLoadListener(rewardedAdLoadListener)
        }

        override fun load() {
            loadStartTime = System.currentTimeMillis()
            // Clearing the reward here stops a reward from an earlier show from counting as earned
            // for the next one.
            reward = null

            rewardedAdLoader.loadAd(AdRequestConfiguration.Builder(adBlockId).build())
        }

        override fun show() {
            // Same single-use rule as the interstitial: the ad is shown once, then the reference
            // is cleared.
            libRewardedAd?.run {
                show(activity)
                libRewardedAd = null
            }
        }

        override fun destroy() {
            rewardedAdLoader.cancelLoading()
            libRewardedAd = null
        }
    }
}
