package com.yandex.games.partners.sdk.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a view as its own bounds with corners rounded by [radius] dp.
 */
internal class RoundedCornersOutlineProvider(context: Context, radius: Float) : ViewOutlineProvider() {
    private val radiusPx = radius * context.resources.displayMetrics.density

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
    }
}
