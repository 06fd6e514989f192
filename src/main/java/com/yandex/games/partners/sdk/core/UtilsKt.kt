/*
 * Registers a back-press callback tied to the lifecycle owner: it walks WebView history, finishes
 * the activity, or defers to the close-button listener, and reports which handler took the press.
 */
@file:JvmName("UtilsKt")

package com.yandex.games.partners.sdk.core

import android.webkit.WebView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.yandex.games.partners.sdk.game.GameFragment
import com.yandex.games.partners.sdk.reporting.BackNavHandler
import com.yandex.games.partners.sdk.reporting.EventsReporter
import com.yandex.games.partners.sdk.reporting.NavigationSource

fun Fragment.addWebViewBackNav(
    webView: WebView,
    reporter: EventsReporter,
    stateWrapper: UIStateWrapper,
    source: NavigationSource,
    lifecycleOwner: LifecycleOwner,
    listener: GameFragment.OnCloseButtonClickListener? = null
) {
    requireActivity().onBackPressedDispatcher.addCallback(lifecycleOwner) {
        when {
            // History is used only in Content state; in any other state a back press falls through
            // to the listener or the activity.
            stateWrapper.state is WebViewState.Content && webView.canGoBack() -> {
                reporter.reportBackNav(source, BackNavHandler.WEB_VIEW)
                webView.goBack()
            }

            listener == null -> {
                requireActivity().finish()
                reporter.reportBackNav(source, BackNavHandler.ACTIVITY)
            }

            // onBackClicked returning true is reported as an activity-level close; false is
            // reported as internal navigation.
            listener.onBackClicked() -> {
                reporter.reportBackNav(source, BackNavHandler.ACTIVITY)
            }

            else -> {
                reporter.reportBackNav(source, BackNavHandler.INTERNAL_NAVIGATION)
            }
        }
    }
}
