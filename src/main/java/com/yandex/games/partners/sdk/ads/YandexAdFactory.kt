/*
 * Converts the ads SDK's AdRequestError into this package's AdvertError by mapping the numeric
 * code to an AdvertError.Type. Codes outside the listed ones all fall into
 * UNKNOWN_BACKEND_ERROR_CODE.
 */
package com.yandex.games.partners.sdk.ads

import com.yandex.mobile.ads.common.AdRequestError

fun AdRequestError.toAdvertError(): AdvertError {
    // Raw AdRequestError codes; anything else is an unknown backend code
    val type = when (code) {
        1 -> {
            AdvertError.Type.INTERNAL_ERROR
        }
        2 -> {
            AdvertError.Type.INVALID_REQUEST
        }
        3 -> {
            AdvertError.Type.NETWORK_ERROR
        }
        4 -> {
            AdvertError.Type.NO_FILL
        }
        5 -> {
            AdvertError.Type.SYSTEM_ERROR
        }
        0 -> {
            AdvertError.Type.UNKNOWN_ERROR
        }
        else -> {
            AdvertError.Type.UNKNOWN_BACKEND_ERROR_CODE
        }
    }
    // The SDK error's own description text is passed along unchanged with the mapped type.
    return AdvertError(type, description)
}
