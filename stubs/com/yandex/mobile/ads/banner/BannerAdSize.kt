// Stand-in for the ads library (not fetched here): the size a banner asks for, in dp; the
// stand-in's banner fills the place that it is given.
package com.yandex.mobile.ads.banner

import android.content.Context

class BannerAdSize private constructor() {
    companion object {
        @JvmStatic
        fun inlineSize(context: Context, width: Int, height: Int) = BannerAdSize()
    }
}
