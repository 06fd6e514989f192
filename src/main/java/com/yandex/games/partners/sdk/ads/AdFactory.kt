/*
 * Declares the ad contract: a factory builds interstitial and rewarded ads for an ad block id, and
 * each ad reports load results and completion through one optional Listener.
 */
package com.yandex.games.partners.sdk.ads

interface AdFactory {

    fun createInterstitialAd(adBlockId: String): InterstitialAd

    fun createRewardedAd(adBlockId: String): RewardedAd

    interface Listener {
        fun onLoaded()

        fun onError(error: AdvertError)

        fun onDone()
    }

    abstract class Ad(
        var adBlockId: String,
    ) {
        /**
         * Callbacks are skipped while this is null, so set it before calling load.
         */
        var listener: Listener? = null

        var revenueData: String? = null

        /**
         * Only subclasses can set this. It turns true when a load succeeds, false when one fails.
         */
        var adLoaded = false
            protected set

        abstract fun load()

        abstract fun show()

        abstract fun destroy()
    }

    abstract class InterstitialAd(adBlockId: String) : Ad(adBlockId)

    abstract class RewardedAd(adBlockId: String) : Ad(adBlockId) {
        /**
         * The implementation sets this when a reward is earned and clears it on each load.
         */
        var reward: AdsReward? = null

        data class AdsReward(
            val amount: Int,
            val type: String,
        )
    }

    data class Block(val adBlockId: String)
}
