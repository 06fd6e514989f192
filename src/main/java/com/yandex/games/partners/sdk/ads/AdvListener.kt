package com.yandex.games.partners.sdk.ads

/**
 * Answers one sticky banner call of the page.
 */
interface AdvListener {
    fun onSuccess()

    fun onError(message: String)
}
