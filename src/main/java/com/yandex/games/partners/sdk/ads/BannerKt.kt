/*
 * Helpers for banner ads: a rounded, clipping container and View extensions that load or refresh a
 * BannerAdView. Each helper sets a fresh event listener and then requests a new ad. Load success
 * and mapped failures are passed to the caller's lambdas. Any other View type throws
 * IllegalStateException.
 */
package com.yandex.games.partners.sdk.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.yandex.games.partners.sdk.utils.RoundedCornersOutlineProvider
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Container whose children are clipped to an outline with a corner radius of 8f, passed to
 * RoundedCornersOutlineProvider.
 */
fun createBannerWrapper(context: Context) = FrameLayout(context).apply {
    outlineProvider = RoundedCornersOutlineProvider(context, 8f)
    clipToOutline = true
}

/**
 * Only a BannerAdView is accepted; the listener set here replaces any earlier one, so only the
 * latest callbacks receive results.
 */
fun View.load(
    blockId: String,
    revenueData: String,
    onAdLoadedParam: () -> Unit,
    onAdFailedToLoadParam: (AdvertError) -> Unit
) {
    when (this) {
        is BannerAdView -> {
            setBannerAdEventListener(object : BannerAdEventListener {
                override fun onAdClicked() {}

                override fun onLeftApplication() {}

                override fun onReturnedToApplication() {}

                override fun onAdLoaded() {
                    onAdLoadedParam()
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    // The SDK's request error is turned into an AdvertError by toAdvertError
                    // before reaching the caller.
                    onAdFailedToLoadParam(adRequestError.toAdvertError())
                }

                override fun onImpression(impressionData: ImpressionData?) {

                }
            })
            // Sends a request with no extra parameters; results arrive through the listener set
            // above.
            loadAd(AdRequest.Builder().build())
        }
        else -> throw IllegalStateException()
    }
}

/**
 * Same steps as load: it resets the listener and sends a new ad request on the same view.
 */
fun View.refresh(
    blockId: String,
    revenueData: String,
    onAdLoadedParam: () -> Unit,
    onAdFailedToLoadParam: (AdvertError) -> Unit
) {
    when (this) {
        is BannerAdView -> {
            setBannerAdEventListener(object : BannerAdEventListener {
                override fun onAdClicked() {}

                override fun onLeftApplication() {}

                override fun onReturnedToApplication() {}

                override fun onAdLoaded() {
                    onAdLoadedParam()
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    onAdFailedToLoadParam(adRequestError.toAdvertError())
                }

                override fun onImpression(impressionData: ImpressionData?) {

                }
            })
            // Reuses the view and sends a fresh request, reporting through the listener just set.
            loadAd(AdRequest.Builder().build())
        }
        else -> throw IllegalStateException()
    }
}
