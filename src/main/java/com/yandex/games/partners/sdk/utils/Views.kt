/*
 * Converts between dp and pixels and sets the visibility of views.
 */
package com.yandex.games.partners.sdk.utils

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * Dp to pixels. May be used for View size pf padding
 */
internal val Int.px get() = (this * Resources.getSystem().displayMetrics.density).toInt()
/**
 * toInt truncates, so at a density of 2.75 the value 10 gives 3.
 */
internal val Int.dp get() = (this / Resources.getSystem().displayMetrics.density).toInt()
internal val Int.dpToPx get() = (this * Resources.getSystem().displayMetrics.density).toInt()
internal fun showViews(vararg view: View) = view.forEach { it.visibility = View.VISIBLE }
internal fun makeViewsInvisible(vararg view: View) = view.forEach {it.visibility = View.INVISIBLE}
internal fun hideViews(vararg view: View) = view.forEach { it.visibility = View.GONE }
internal fun ViewGroup.restoreChild(child: View) {
    ((child.parent) as? ViewGroup)?.removeView(child)
    this.addView(child,0)
}
internal fun View.gone() = hideViews(this)
internal fun View.visible() = showViews(this)
