/*
 * Returns the first child of a banner wrapper, or null when the wrapper is null.
 */
@file:JvmName("SimpleBannerKt")

package com.yandex.games.partners.sdk.ads

import android.view.View
import android.widget.FrameLayout

internal fun extractBanner(frameLayout: FrameLayout?): View? = frameLayout?.getChildAt(0)
