@file:JvmName("NativeAdControllerKt")

package com.yandex.games.partners.sdk.ads

/**
 * Shorthands for building the two AdvertResponse outcomes.
 */
internal fun success() = AdvertResponse.Success

internal fun error(adError: AdvertError) = AdvertResponse.Failure(adError)
