/*
 * Outcome given to ad callbacks: Success, or Failure carrying an AdvertError that defaults to
 * UnknownError.
 */
package com.yandex.games.partners.sdk.ads

sealed class AdvertResponse {
    object Success : AdvertResponse()

    class Failure(
        val advertError: AdvertError = AdvertError.UnknownError
    ) : AdvertResponse()
}
