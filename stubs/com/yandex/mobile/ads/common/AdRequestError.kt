// Stand-in for the ads library (not fetched here): why an ad failed to load.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String)
