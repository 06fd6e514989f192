/*
 * Checks sticky-banner requests from the caller, stores each caller's AdvListener and forwards the
 * work to a registered CallbackListener. The result comes back later through the matching
 * on*Result method, which calls the stored callback and then clears it. Show, hide and refresh
 * each hold one pending callback of their own. A new request of the same kind replaces any
 * callback that has not yet been answered.
 */
package com.yandex.games.partners.sdk.ads

class StickyBannerManager {
    interface CallbackListener {
        fun showStickyBanner(
            adBlockId: String,
            position: Position,
            orientation: Orientation,
            size: Int,
            revenueData: String
        )

        fun hideStickyBanner(orientation: Orientation?)

        fun refreshStickyBanner()

        fun stickyBannerIsShowing(orientation: Orientation?): Boolean?
    }

    private var callbackListener: CallbackListener? = null

    /**
     * Holds only the latest show callback, so a second show before its result replaces the first,
     * and the first is never answered.
     */
    private var showStickyBannerCallback: AdvListener? = null

    private var hideStickyBannerCallback: AdvListener? = null

    private var refreshStickyBannerCallback: AdvListener? = null

    fun registerStickyBannerListener(callbackListener: CallbackListener?) {
        this.callbackListener = callbackListener
    }

    fun unregisterStickyBannerListener() {
        this.callbackListener = null
    }

    /**
     * Checks run in the order adBlockId, position, orientation, and the first failure is reported
     * at once with nothing stored or forwarded. For example, an empty id with a null position
     * reports only "Empty adBlockId".
     */
    fun showStickyBanner(adBlockId: String, position: Position?, orientation: Orientation?, size: Int, revenueData: String, callback: AdvListener) {
        if (adBlockId.isEmpty()) {
            callback.onError("Empty adBlockId")
            return
        }
        if (position == null) {
            callback.onError("position parameter error. Must be one of (upper|bottom|right|left)")
            return
        }
        if (orientation == null) {
            callback.onError("orientation parameter error. Must be one of (portrait|landscape)")
            return
        }
        showStickyBannerCallback = callback
        // With no listener registered, this call is skipped, but the callback stays pending until
        // onShowStickyBannerResult arrives.
        callbackListener?.showStickyBanner(adBlockId, position, orientation, size, revenueData)
    }

    fun hideStickyBanner(callback: AdvListener) {
        hideStickyBannerCallback = callback
        // Passes a null orientation rather than a specific one.
        callbackListener?.hideStickyBanner(null)
    }

    fun refreshStickyBanner(callback: AdvListener) {
        refreshStickyBannerCallback = callback
        callbackListener?.refreshStickyBanner()
    }

    /**
     * Returns null when no listener is registered.
     */
    fun stickyBannerIsShowing(orientation: Orientation?): Boolean? {
        return callbackListener?.stickyBannerIsShowing(orientation)
    }

    fun onShowStickyBannerResult(response: AdvertResponse) {
        when (response) {
            is AdvertResponse.Success -> {
                showStickyBannerCallback?.onSuccess()
            }
            is AdvertResponse.Failure -> {
                showStickyBannerCallback?.onError(response.advertError.description)
            }
        }
        // Cleared after either outcome, so a later result without a new request calls nothing.
        showStickyBannerCallback = null
    }

    /**
     * Takes no response and only ever reports success, unlike show and refresh.
     */
    fun onHideStickyBannerResult() {
        hideStickyBannerCallback?.onSuccess()
        hideStickyBannerCallback = null
    }

    fun onRefreshStickyBannerResult(response: AdvertResponse) {
        when (response) {
            is AdvertResponse.Success -> {
                refreshStickyBannerCallback?.onSuccess()
            }
            is AdvertResponse.Failure -> {
                refreshStickyBannerCallback?.onError(response.advertError.description)
            }
        }
        refreshStickyBannerCallback = null
    }
}
