/*
 * Maps each WebViewState onto the catalog's state container, its shimmer loader and an error
 * layout inflated lazily from a ViewStub. Error styling is kept as the afterInflate closure. It
 * runs at once if the error binding already exists. Otherwise it runs from the inflate listener
 * after the stub is shown. Content and error states fade the shimmer out, while loading and empty
 * states restore it at full opacity.
 */
package com.yandex.games.partners.sdk.catalog

import android.animation.Animator
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.core.UIStateWrapper
import com.yandex.games.partners.sdk.core.WebViewState
import com.yandex.games.partners.sdk.databinding.CatalogErrorBinding
import com.yandex.games.partners.sdk.databinding.CatalogFragmentBinding
import com.yandex.games.partners.sdk.utils.SimpleAnimatorListener
import com.yandex.games.partners.sdk.utils.gone
import com.yandex.games.partners.sdk.utils.visible

internal class CatalogUiStateWrapper(
    private val bind: CatalogFragmentBinding,
) : UIStateWrapper() {

    private var errorStateBind: CatalogErrorBinding? = null
    /**
     * Holds the most recent error rendering, so an error applied before the stub is inflated is
     * still drawn once inflation happens.
     */
    private var afterInflate: () -> Unit = { }
    private var onRefreshListener: () -> Unit = { }

    init {
        bind.errorStub.setOnInflateListener { _, inflated ->
            CatalogErrorBinding.bind(inflated).apply {
                refreshButton.setOnClickListener {
                    // The listener is read at click time, so a callback set after construction
                    // through setOnRefreshButtonClickListener still takes effect.
                    onRefreshListener()
                }
                // Must be assigned before afterInflate runs, because the closure reaches the views
                // only through errorStateBind; in the other order the first error would render
                // nothing.
                errorStateBind = this
                afterInflate()
            }
        }
    }

    override fun applyState(webViewState: WebViewState) {
        super.applyState(webViewState)
        when (webViewState) {
            is WebViewState.Content -> {
                bind.stateViewContainer.gone()
                hideShimmerAnimated()
            }

            is WebViewState.Error -> {
                // Captures this particular error, so whichever path later runs the closure shows
                // the matching icon and message.
                afterInflate = {
                    errorStateBind?.apply {
                        when (webViewState) {
                            is WebViewState.Error.ConnectionError -> {
                                errorIcon.setImageResource(R.drawable.ic_wifi)
                                errorMessage.setText(R.string.connection_error)
                            }

                            is WebViewState.Error.UnknownError,
                            is WebViewState.Error.RenderProcessGone -> {
                                errorIcon.setImageResource(R.drawable.unknown_error)
                                errorMessage.setText(R.string.unknown_error)
                            }
                        }
                        bind.stateViewContainer.visible()
                        error.visible()
                        hideShimmerAnimated()
                    }
                }

                // A non-null binding means the stub was already inflated and its listener will not
                // fire again, so the rendering has to be invoked directly here.
                if (errorStateBind != null) {
                    afterInflate()
                } else {
                    bind.errorStub.visible()
                }
            }

            is WebViewState.Loading, is WebViewState.Empty -> {
                bind.stateViewContainer.visible()
                // Before the stub is inflated there is no error layout to hide, so the safe call
                // simply skips it.
                errorStateBind?.root?.gone()
                bind.shimmerLoading.visible()
                // The fade in hideShimmerAnimated leaves alpha at 0, so without this reset the
                // shimmer would be visible but fully transparent.
                bind.shimmerLoading.alpha = 1f
            }
        }
    }

    private fun hideShimmerAnimated() {
        bind.shimmerLoading
            .animate()
            .alpha(0f)
            .setDuration(300L)
            .setListener(object : SimpleAnimatorListener {
                // Hiding on cancel as well as on end keeps an interrupted fade from leaving a
                // transparent shimmer in place.
                override fun onAnimationEnd(animator: Animator) {
                    bind.shimmerLoading.gone()
                }

                override fun onAnimationCancel(animator: Animator) {
                    bind.shimmerLoading.gone()
                }
            })
    }

    fun setOnRefreshButtonClickListener(onClick: () -> Unit) {
        this.onRefreshListener = onClick
    }
}
