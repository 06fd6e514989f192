package com.yandex.games.partners.sdk.ads

sealed interface StickyBannerViewState {
    object Hidden : StickyBannerViewState

    /**
     * Fields mirror showStickyBanner arguments; size is the height passed to the listener.
     */
    data class Visible(
        val blockId: String,
        val orientation: Orientation,
        val position: Position,
        val size: Int,
        val revenueData: String
    ) : StickyBannerViewState
}
