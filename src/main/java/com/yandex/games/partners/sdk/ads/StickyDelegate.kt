/*
 * Turns a StickyBannerViewState into ConstraintSet changes on the root. The main content is pinned
 * to all four parent edges, with a margin the size of the banner on the banner's edge, and the
 * banner is sized and pinned to that edge. Visible applies the layout and then loads the banner,
 * with results going to onShowResult. Hidden makes the banner GONE and calls onHideResult.
 * refreshAdvert only forwards to the banner and changes no layout.
 */
package com.yandex.games.partners.sdk.ads

import android.util.Size
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.yandex.games.partners.sdk.utils.px

/**
 * Lays the sticky banner along a screen edge of the root, shrinks the main content by the
 * banner's size and loads the banner; hiding gives the content the whole root back.
 */
internal class StickyDelegate(
    private val bindingWrapper: BindingWrapper,
    private val onShowResult: (AdvertResponse) -> Unit,
    private val onHideResult: () -> Unit,
    private val onRefreshResult: (AdvertResponse) -> Unit,
) {
    /**
     * root must be a ConstraintLayout, because applyState casts it. matchParent gives the banner's
     * dimension across its edge.
     */
    interface BindingWrapper {
        val stickyBannerContainer: SimpleBanner
        val mainContentContainer: View
        val root: View
        val matchParent: Size
    }

    fun applyState(state: StickyBannerViewState) {
        val banner = bindingWrapper.stickyBannerContainer
        val contentId = bindingWrapper.mainContentContainer.id
        val root = bindingWrapper.root as ConstraintLayout
        // Cloning and then clearing both ids drops the constraints of any earlier state, so a
        // banner that moves to another edge leaves no old connection behind.
        val constraints = ConstraintSet().apply {
            clone(root)
            clear(banner.id)
            clear(contentId)
            // MATCH_CONSTRAINT lets the content stretch between its parent connections, so the
            // margin set below shrinks it. For Hidden every margin is 0 and the content fills the
            // root.
            constrainWidth(contentId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(contentId, ConstraintSet.MATCH_CONSTRAINT)
        }
        val visible = state as? StickyBannerViewState.Visible
        val bannerSide = visible?.position?.toSide()
        val bannerSize = visible?.size?.px ?: 0
        // Example: a bottom banner of size 50 gives the content margins of 0 on top, left and
        // right, and the px value of 50 on the bottom.
        for (side in SIDES) {
            val margin = if (side == bannerSide) bannerSize else 0
            constraints.connect(contentId, side, ConstraintSet.PARENT_ID, side, margin)
        }
        when (state) {
            is StickyBannerViewState.Visible -> {
                // Top and bottom banners span the width and use bannerSize as their height. Left
                // and right banners use bannerSize as their width and span the height.
                val alongTopOrBottom = bannerSide == ConstraintSet.TOP || bannerSide == ConstraintSet.BOTTOM
                val matchParent = bindingWrapper.matchParent
                constraints.constrainWidth(banner.id, if (alongTopOrBottom) matchParent.width else bannerSize)
                constraints.constrainHeight(banner.id, if (alongTopOrBottom) bannerSize else matchParent.height)
                // The banner keeps to its own edge and is centred along it.
                for (side in SIDES) {
                    // For a bottom banner this connects BOTTOM, LEFT and RIGHT. For a left banner
                    // it connects LEFT, TOP and BOTTOM.
                    if (side == bannerSide || (side in HORIZONTAL_SIDES) == alongTopOrBottom) {
                        constraints.connect(banner.id, side, ConstraintSet.PARENT_ID, side)
                    }
                }
                constraints.setVisibility(banner.id, View.VISIBLE)
                constraints.applyTo(root)
                // The load is requested only after applyTo, so the container is already placed and
                // visible. The loading indicator is a plain ProgressBar.
                banner.addBannerAndLoadItIfNeeded(
                    blockId = state.blockId,
                    revenueData = state.revenueData,
                    loadingIndicatorFactory = { context, _ -> ProgressBar(context) },
                    onShowStickyBannerResult = onShowResult
                )
            }
            StickyBannerViewState.Hidden -> {
                constraints.setVisibility(banner.id, View.GONE)
                constraints.applyTo(root)
                onHideResult()
            }
        }
    }

    fun refreshAdvert() {
        bindingWrapper.stickyBannerContainer.refreshVisibleBanner(onRefreshResult)
    }

    private fun Position.toSide() = when (this) {
        Position.UPPER -> ConstraintSet.TOP
        Position.BOTTOM -> ConstraintSet.BOTTOM
        Position.LEFT -> ConstraintSet.LEFT
        Position.RIGHT -> ConstraintSet.RIGHT
    }

    private companion object {
        val HORIZONTAL_SIDES = listOf(ConstraintSet.LEFT, ConstraintSet.RIGHT)
        /**
         * SIDES lists the sides in the order top, bottom, left, right. HORIZONTAL_SIDES picks the
         * sides that lie across a top or bottom banner.
         */
        val SIDES = listOf(ConstraintSet.TOP, ConstraintSet.BOTTOM) + HORIZONTAL_SIDES
    }
}
