/*
 * Contract for preloading and showing rewarded and fullscreen ads, each reporting its outcome
 * through an AdvertResponse callback; only the fullscreen show accepts null revenueData.
 */
package com.yandex.games.partners.sdk.ads

interface NativeAdController {

    fun preloadRewardedAdv(resultCallback: (AdvertResponse) -> Unit)

    fun showRewardedAdv(
        revenueData: String,
        resultCallback: (AdvertResponse) -> Unit
    )

    fun preloadInterstitialAdv(resultCallback: (AdvertResponse) -> Unit)

    fun showFullscreenAdv(
        revenueData: String?,
        resultCallback: (AdvertResponse) -> Unit
    )
}
