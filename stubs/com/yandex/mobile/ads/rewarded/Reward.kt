// Stand-in for the ads library (not fetched here).
package com.yandex.mobile.ads.rewarded

class Reward(val amount: Int, val type: String)
