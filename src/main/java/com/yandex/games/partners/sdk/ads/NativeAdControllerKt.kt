/*
 * Shorthands for the ad result callback type and for building success or failure responses.
 */
@file:JvmName("NativeAdControllerKt")

package com.yandex.games.partners.sdk.ads

typealias ResultCallback = (AdvertResponse) -> Unit

internal fun success() = AdvertResponse.Success

internal fun error(adError: AdvertError) = AdvertResponse.Failure(adError)
