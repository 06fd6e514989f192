package com.yandex.games.partners.sdk.core

import android.app.Activity
import android.os.Parcelable
import com.yandex.games.partners.sdk.ads.NativeAdController

/**
 * A factory interface to provide some [NativeAdController] to SDK when opening game or catalog for this platform
 */
interface NativeAdControllerFactory: Parcelable {
    /**
     * Creates [NativeAdController] when opening game on the platform
     */
    fun create(activity: Activity): NativeAdController
}
