/*
 * Gives the activity's usable window size in pixels, choosing the window metrics API or the
 * display metrics by platform level.
 */
package com.yandex.games.partners.sdk.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowInsets

/**
 * Gets screen size in pixels
 *
 */
internal val Activity.screenSize: Size
    get() {
        val size: Size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            // The insets are taken whether or not the bars are shown, so hiding them does not
            // change the result. For example, bounds of 1080x2400 with insets of 63 at the top and
            // 126 at the bottom give 1080x2211.
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type
                .systemBars())
            size = Size(
                windowMetrics.bounds.width() - insets.left - insets.right,
                windowMetrics.bounds.height() - insets.top - insets.bottom)
        } else {
            val metrics = DisplayMetrics()

            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)

            size = Size(metrics.widthPixels, metrics.heightPixels)
        }
        return size
    }
