/*
 * Restricts pull-to-refresh on a hosted WebView. A refresh may begin only when the page is at its
 * top and the page reports no open popup. Horizontal drags are left to the children. On every
 * ACTION_DOWN the popup flag is reset to false and then updated asynchronously from JavaScript.
 * Until that answer arrives, a pull is judged only by the WebView's scroll position.
 */
package com.yandex.games.partners.sdk.catalog

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

internal class WebViewSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Resolved once and cached, and it throws if the layout has no ViewGroup child. The webView
     * below is looked up again on every access.
     */
    private val container: ViewGroup by lazy {
        children.first { it is ViewGroup } as ViewGroup
    }

    private val webView: WebView?
        get() = container.children.firstOrNull() as? WebView

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var prevX = 0f
    private var declined = false

    private var isPopupShowing = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = ev.x
                declined = false
                isPopupShowing = false
                webView?.isPopupShowing {
                    isPopupShowing = it
                }
            }

            // Once horizontal travel exceeds the slop, declined stays true for the rest of the
            // gesture. With a slop of 8 px, going from x=100 to x=109 declines interception even
            // if the finger later moves vertically.
            MotionEvent.ACTION_MOVE -> if (declined || abs(ev.x - prevX) > touchSlop) {
                declined = true
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Javascript'ом проверяем на видимость попапа
     * С помощью нативного [WebView.canScrollVertically] нельзя понять, можно ли вернутся вверх.
     * При открытом popup'e документ страницы проскролен на самый низ, поэтому ничего не сработает
     */
    override fun canChildScrollUp(): Boolean {
        // A missing WebView counts as scrollable, which keeps refresh disabled.
        return webView == null
                || webView?.canScrollVertically(-1) == true
                || isPopupShowing
    }

    private fun WebView.isPopupShowing(onResult: (Boolean) -> Unit) {
        // evaluateJavascript delivers the result as a JSON string, so only a literal true yields
        // true; null, errors or any other value read as false.
        evaluateJavascript("window.yandex.app.isPopupShowing()") { result ->
            onResult(result.equals("true", ignoreCase = true))
        }
    }
}
