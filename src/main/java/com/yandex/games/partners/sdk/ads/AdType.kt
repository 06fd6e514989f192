/*
 * Ad format; REWARDED makes AdInstance.show skip its immediate not-ready errors.
 */
package com.yandex.games.partners.sdk.ads

enum class AdType {
    INTERSTITIAL,
    REWARDED
}
