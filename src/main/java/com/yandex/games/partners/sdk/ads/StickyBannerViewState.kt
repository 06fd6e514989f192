/*
 * Models whether the sticky banner is hidden or shown with its display parameters.
 */
package com.yandex.games.partners.sdk.ads

sealed interface StickyBannerViewState {
    object Hidden : StickyBannerViewState

    /**
     * Fields mirror the listener's showStickyBanner arguments.
     */
    data class Visible(
        val blockId: String,
        val orientation: Orientation,
        val position: Position,
        val size: Int,
        val revenueData: String
    ) : StickyBannerViewState
}
