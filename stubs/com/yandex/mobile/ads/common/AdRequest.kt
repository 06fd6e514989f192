// Stand-in for the ads library (not fetched here): a banner ad request, which carries nothing.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
