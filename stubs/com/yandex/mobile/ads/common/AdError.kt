// Stand-in for the ads library (not fetched here): why an ad failed to show.
package com.yandex.mobile.ads.common

class AdError(val description: String)
