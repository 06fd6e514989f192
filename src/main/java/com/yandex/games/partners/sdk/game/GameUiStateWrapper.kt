/*
 * Turns each WebViewState into the visibility of a loading overlay and a connection-error overlay,
 * after first passing the state to the superclass. Showing is immediate, while hiding fades alpha
 * to 0 over 300 ms and then marks the view GONE. While loading, the progress bar follows the
 * reported percent.
 */
package com.yandex.games.partners.sdk.game

import android.animation.Animator
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.core.UIStateWrapper
import com.yandex.games.partners.sdk.core.WebViewState
import com.yandex.games.partners.sdk.databinding.GameFragmentBinding
import com.yandex.games.partners.sdk.databinding.GameLoadingBinding
import com.yandex.games.partners.sdk.utils.SimpleAnimatorListener

/**
 * Wrapper, that accepts [WebViewState] and manages loading and error states.
 */
class GameUiStateWrapper(private val bind: GameFragmentBinding) : UIStateWrapper() {

    /**
     * Binds the loading layout's views from the fragment's root, so both bindings refer to one
     * view tree.
     */
    private val loadingBind = GameLoadingBinding.bind(bind.root)

    /**
     * Indefinite length keeps the snackbar up until it is dismissed; its tint, text colour and
     * font are set once, here.
     */
    val snackbar = Snackbar.make(loadingBind.gameLoadingContainer, R.string.connection_error, Snackbar.LENGTH_INDEFINITE).apply {
        setBackgroundTint(view.resources.getColor(R.color.error_snackbar_color))
        val snackbarTextView = view.findViewById<TextView>(MaterialR.id.snackbar_text)
        snackbarTextView.setTextColor(view.resources.getColor(R.color.error_snackbar_text_color))
        val typeface = ResourcesCompat.getFont(context, R.font.ys_text_regular)
        snackbarTextView.typeface = typeface
    }

    /**
     * The pulse starts once, when the wrapper is built, not on each state change.
     */
    init {
        val pulseAnimation = AnimationUtils.loadAnimation(bind.root.context, R.anim.pulse)
        loadingBind.gameLoadingIcon.startAnimation(pulseAnimation)
    }

    override fun applyState(webViewState: WebViewState) {
        super.applyState(webViewState)
        // A state that matches none of the branches leaves both overlays as they are.
        when {
            webViewState is WebViewState.Content -> {
                hideAnimated(bind.gameLoading)
                hideAnimated(bind.gameConnectionError)
            }
            // The error view covers the loading view.
            webViewState is WebViewState.Error.ConnectionError -> showAtOnce(bind.gameConnectionError)
            webViewState is WebViewState.Loading || webViewState is WebViewState.Empty -> {
                hideAnimated(bind.gameConnectionError)
                showAtOnce(bind.gameLoading)
                // For example, Loading with percent 40 sets the bar to 40, while Empty resets it
                // to 0.
                loadingBind.gameLoadingProgressBar.progress = if (webViewState is WebViewState.Loading) {
                    webViewState.percent
                } else {
                    0
                }
            }
        }
    }

    /**
     * Stops a fade still running, so that it can't hide the view, then resets both visibility and
     * alpha, because hideAnimated may have left the view at alpha 0 and GONE.
     */
    private fun showAtOnce(view: View) {
        view.animate().cancel()
        // This must come after the cancel, because cancelling runs onAnimationCancel, which sets
        // the view GONE.
        view.visibility = View.VISIBLE
        view.alpha = 1f
    }

    private fun hideAnimated(view: View) {
        view.animate().alpha(0f).setDuration(300L)
            .setListener(object : SimpleAnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    view.visibility = View.GONE
                }

                // A fade cut short still ends GONE, so an interrupted hide never leaves the view
                // showing at partial alpha.
                override fun onAnimationCancel(animator: Animator) {
                    view.visibility = View.GONE
                }
            })
    }
}
