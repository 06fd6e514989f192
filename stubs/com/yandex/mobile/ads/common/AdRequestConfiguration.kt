// Stand-in for the ads library (not fetched here): a fullscreen ad request for one ad unit.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(internal val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}
