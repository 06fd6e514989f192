/*
 * Parcelable holder of the two ad block ids, so it can be written to a Parcel. It later builds a
 * YandexNativeAdController for a given Activity, leaving the default no-op rewarded-loading
 * listener in place.
 */
package com.yandex.games.partners.sdk.ads

import android.app.Activity
import android.os.Parcelable
import com.yandex.games.partners.sdk.core.NativeAdControllerFactory
import kotlinx.parcelize.Parcelize

@Parcelize
class YandexNativeAdControllerFactory(
    private val interstitialAdvertBlockId: String,
    private val rewardedAdvertBlockId: String
) : NativeAdControllerFactory, Parcelable {
    override fun create(activity: Activity): NativeAdController {
        return YandexNativeAdController(activity, interstitialAdvertBlockId, rewardedAdvertBlockId)
    }
}
