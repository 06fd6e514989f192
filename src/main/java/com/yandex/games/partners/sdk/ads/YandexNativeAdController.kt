/*
 * Manages interstitial and rewarded ads for one Activity, keeping one AdInstance per block id and
 * screen orientation in adsMap so that preload and show calls reuse the same instance. The preload
 * and show methods post their work to the UI thread before touching the cache. A rewarded show
 * records its block id and callback as pending state. If the ad is not ready yet, the listener is
 * told true and the instance waits for loading. stopWaitingForRewardedAd can later cancel that
 * pending show and report a failure.
 */
package com.yandex.games.partners.sdk.ads

import android.app.Activity

/**
 * The Boolean is true while a rewarded show waits for its ad to load, and false once the ad is
 * shown or the wait is cancelled.
 */
typealias OnRewardedAdLoadedStateListener = (Boolean) -> Unit

class YandexNativeAdController(
    private val activity: Activity,
    private val interstitialAdvertBlockId: String,
    private val rewardedAdvertBlockId: String,
    private val onRewardedAdLoadedStateListener: OnRewardedAdLoadedStateListener = {}
) : NativeAdController {

    private val adFactory: AdFactory = AdFactoryImpl(activity)

    // Non-null only between a rewarded show request and either its show action or
    // stopWaitingForRewardedAd, which uses it as the pending flag.
    private var rewardedBlockIdToBeShown: String? = null
    private var showRewardedResultCallback: ResultCallback? = null
    private var adLoadingTimer: Long? = null

    // Entries are never removed here, so each block id and orientation pair is loaded once per
    // controller.
    private val adsMap = mutableMapOf<AdInstance.Params, AdInstance>()

    // Read on every call, so cache keys follow the orientation at the moment of the call.
    private val orientation: Int
        get() = activity.resources.configuration.orientation

    override fun preloadInterstitialAdv(resultCallback: ResultCallback) {
        activity.runOnUiThread {
            addAdToMapAndGet(
                AdType.INTERSTITIAL,
                interstitialAdvertBlockId,
                adFactory::createInterstitialAd
            )
            // Success is reported once loading has been started, not when it finishes.
            resultCallback.invoke(success())
        }
    }

    override fun showFullscreenAdv(revenueData: String?, resultCallback: ResultCallback) {
        activity.runOnUiThread {
            addAdToMapAndGet(
                AdType.INTERSTITIAL,
                interstitialAdvertBlockId,
                adFactory::createInterstitialAd
            ).show(revenueData, resultCallback)
        }
    }

    override fun preloadRewardedAdv(resultCallback: ResultCallback) {
        activity.runOnUiThread {
            addAdToMapAndGet(
                AdType.REWARDED,
                rewardedAdvertBlockId,
                adFactory::createRewardedAd
            )
            resultCallback.invoke(success())
        }

    }

    override fun showRewardedAdv(revenueData: String, resultCallback: ResultCallback) {
        activity.runOnUiThread {
            // Set before the lookup so that stopWaitingForRewardedAd can cancel this show while it
            // waits.
            rewardedBlockIdToBeShown = rewardedAdvertBlockId
            showRewardedResultCallback = resultCallback

            val adInstance = addAdToMapAndGet(
                AdType.REWARDED,
                rewardedAdvertBlockId,
                adFactory::createRewardedAd
            )

            // Clears the pending state after showing, so a later stopWaitingForRewardedAd call
            // does nothing.
            val showAction: () -> Unit = {
                onRewardedAdLoadedStateListener.invoke(false)
                adInstance.show(revenueData, resultCallback)
                rewardedBlockIdToBeShown = null
                showRewardedResultCallback = null
            }

            if (adInstance.isReadyToShow) {
                showAction.invoke()
            } else {
                onRewardedAdLoadedStateListener.invoke(true)
                adLoadingTimer = System.currentTimeMillis()
                adInstance.waitForLoaded(showAction)
                adInstance.show(revenueData, resultCallback)
            }
        }
    }

    /** Cancels a pending rewarded ad and reports that no preloaded ad was available. */
    fun stopWaitingForRewardedAd() {
        // Does nothing when no rewarded show is pending.
        if (rewardedBlockIdToBeShown != null) {
            val adInstance = adsMap[AdInstance.Params(rewardedBlockIdToBeShown!!, orientation)]
            adInstance?.stopWaitingForAd()

            onRewardedAdLoadedStateListener.invoke(false)
            showRewardedResultCallback?.invoke(AdvertResponse.Failure(AdvertError.NoPreloadedAd))

            rewardedBlockIdToBeShown = null
            showRewardedResultCallback = null
        }
    }

    // Returns the cached instance for the block id and current orientation, or creates one, starts
    // its loading and caches it. For example, preloading in portrait and then showing in landscape
    // builds a second instance.
    private fun addAdToMapAndGet(
        adType: AdType,
        adBlockId: String,
        adFactory: (adBlockId: String) -> AdFactory.Ad
    ): AdInstance {
        val params = AdInstance.Params(adBlockId, orientation)

        return if (adsMap[params] != null) {
            adsMap[params]!!
        } else {
            val adInstance = AdInstance(params, adFactory, adType)
            adInstance.initAndLoad()
            adsMap[params] = adInstance

            adInstance
        }
    }
}
