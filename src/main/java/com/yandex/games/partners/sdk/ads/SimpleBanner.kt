/*
 * Hosts sticky banner ads, keeping one wrapper FrameLayout with a BannerAdView for each width,
 * height and block ID, and showing only the most recently chosen wrapper.
 * addBannerAndLoadItIfNeeded waits for the next pre-draw so the view's size is known. addBanner
 * then picks or creates the wrapper and records its tag in visibleBannerTag, and
 * loadBannerIfNeeded loads it behind a loading indicator. Per-tag states in
 * bannersTagToLoadedStateMap prevent repeated loads, and the revenue data of the last started load
 * is kept for refreshVisibleBanner, which therefore needs a prior add and load.
 */
package com.yandex.games.partners.sdk.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.children
import com.yandex.games.partners.sdk.databinding.SimpleBannerBinding
import com.yandex.games.partners.sdk.utils.dp
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView

internal class SimpleBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(
    context,
    attrs,
) {

    private val binding = SimpleBannerBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * Kept only for refreshVisibleBanner; the block ID is not stored because it is read back from
     * the wrapper tag.
     */
    data class BannersConfig(
        val revenueData: String
    )

    /**
     * Tag of the wrapper that addBanner last made visible; loading and refreshing find their
     * wrapper by it.
     */
    private var visibleBannerTag = ""
    /**
     * Set whenever a load starts, whether or not it succeeds, and never cleared, so
     * RefreshBannerNotLoaded means no load has started yet; one value serves all tags.
     */
    private var visibleBannersConfig: BannersConfig? = null

    /**
     * ключ: [getBannerTag], значение текущее состояние баннера
     */
    private val bannersTagToLoadedStateMap = mutableMapOf<String, BannerLoadingState>()

    /**
     * состояние загрузки баннера для конкретного размера и блока
     */
    enum class BannerLoadingState {
        // New wrappers start at DEFAULT; only LOADED and LOADING block a new load, so DEFAULT and
        // ERROR both load again.
        DEFAULT,
        LOADING,
        LOADED,
        ERROR,
    }

    /**
     * Sizing waits for layout, since width and height may still be zero before it; each call
     * registers a listener that removes itself and so runs once, on the next pre-draw.
     */
    fun addBannerAndLoadItIfNeeded(
        blockId: String,
        revenueData: String,
        loadingIndicatorFactory: (context: Context, parent: ViewGroup) -> View,
        onShowStickyBannerResult: (AdvertResponse) -> Unit,
    ) {
        // добавляем баннер, когда вью, на которую был помещен баннер, располагается в соответствии с ее лэйаутом
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    // Example: a view sized 320 by 50 dp with block abc selects the wrapper tagged
                    // 320x50:abc.
                    addBanner(
                        widthInDp = width.dp,
                        heightInDp = height.dp,
                        blockId = blockId,
                    )
                    loadBannerIfNeeded(
                        revenueData = revenueData,
                        loadingIndicatorFactory = loadingIndicatorFactory,
                        onShowBannerResult = onShowStickyBannerResult
                    )
                    return true
                }
            },
        )
    }

    /**
     * загружает видимый баннер, если он ещё не загружен, показывая индикатор загрузки
     */
    private fun loadBannerIfNeeded(
        revenueData: String,
        loadingIndicatorFactory: (context: Context, parent: ViewGroup) -> View,
        onShowBannerResult: (AdvertResponse) -> Unit,
    ) {
        // A missing map entry counts like DEFAULT or ERROR and starts a load; LOADED or LOADING
        // skip loading and report Success at once.
        if (bannersTagToLoadedStateMap[visibleBannerTag] != BannerLoadingState.LOADED &&
            bannersTagToLoadedStateMap[visibleBannerTag] != BannerLoadingState.LOADING
        ) {
            if (binding.loadingContainer.childCount == 0) {
                binding.loadingContainer.addView(
                    loadingIndicatorFactory(
                        context,
                        binding.loadingContainer
                    ), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            }
            showLoadingIndicator()

            val visibleBannerWrapper = findVisibleBannerWrapper()

            val banner = extractBanner(visibleBannerWrapper)
            if (visibleBannerWrapper == null || banner == null) {
                onShowBannerResult(AdvertResponse.Failure(AdvertError.BannerMissingOnLoad))
                return
            }
            // The block ID comes from the wrapper tag; a tag that is not a String reports the same
            // failure as a missing banner.
            val blockId = parseBlockId(visibleBannerWrapper.tag as? String ?: run {
                onShowBannerResult(AdvertResponse.Failure(AdvertError.BannerMissingOnLoad))
                return
            })
            visibleBannersConfig = BannersConfig(
                revenueData = revenueData,
            )
            // Marked LOADING before load is called, so a second call during the load takes the
            // early Success branch instead of loading twice.
            bannersTagToLoadedStateMap[visibleBannerTag] = BannerLoadingState.LOADING

            // On success the state becomes LOADED, the caller gets Success and
            // hideLoadingIndicator reveals the banner. On failure the state becomes ERROR, so the
            // next add-and-load call retries.
            banner.load(
                blockId = blockId,
                revenueData = revenueData,
                onAdLoadedParam = {
                    bannersTagToLoadedStateMap[visibleBannerTag] = BannerLoadingState.LOADED
                    onShowBannerResult(AdvertResponse.Success)
                    hideLoadingIndicator()
                },
                onAdFailedToLoadParam = { advertError ->
                    bannersTagToLoadedStateMap[visibleBannerTag] = BannerLoadingState.ERROR
                    onShowBannerResult(AdvertResponse.Failure(advertError))
                    binding.bannerContainer.removeView(banner)
                },
            )
        } else
            onShowBannerResult(AdvertResponse.Success)
    }

    /**
     * Reloads the visible banner with its tag's block ID and the stored revenue data, without
     * touching loading states or the indicator. A missing wrapper or a bad tag gives
     * BannerMissingOnRefresh, and a load that never started gives RefreshBannerNotLoaded.
     */
    fun refreshVisibleBanner(
        onRefreshBannerResult: (AdvertResponse) -> Unit
    ) {
        val visibleBannerWrapper = findVisibleBannerWrapper()
        val visibleBanner = extractBanner(visibleBannerWrapper)
        if (visibleBanner == null || visibleBannerWrapper == null) {
            onRefreshBannerResult(AdvertResponse.Failure(AdvertError.BannerMissingOnRefresh))
            return
        }
        val blockId = parseBlockId(visibleBannerWrapper.tag as? String ?: run {
            onRefreshBannerResult(AdvertResponse.Failure(AdvertError.BannerMissingOnRefresh))
            return
        })
        val config = visibleBannersConfig ?: run {
            onRefreshBannerResult(AdvertResponse.Failure(AdvertError.RefreshBannerNotLoaded))
            return
        }
        visibleBanner.refresh(
            blockId = blockId,
            revenueData = config.revenueData,
            onAdLoadedParam = {
                onRefreshBannerResult(AdvertResponse.Success)
            },
            onAdFailedToLoadParam = { error ->
                onRefreshBannerResult(AdvertResponse.Failure(error))
            }
        )
    }

    private fun hideLoadingIndicator() {
        binding.loadingContainer.visibility = View.INVISIBLE
        binding.bannerContainer.visibility = View.VISIBLE
    }

    private fun showLoadingIndicator() {
        binding.loadingContainer.visibility = View.VISIBLE
        binding.bannerContainer.visibility = View.INVISIBLE
    }

    private fun findVisibleBannerWrapper(): FrameLayout? =
        binding.bannerContainer.findViewWithTag<FrameLayout?>(visibleBannerTag)

    /**
     * Reuses the wrapper for this size and block if one exists, otherwise builds one, then hides
     * every other wrapper with GONE. Example: after 320x50:abc loads, a resize to 640x50 adds
     * 640x50:abc; resizing back reuses the first wrapper, whose LOADED state skips reloading.
     */
    private fun addBanner(
        widthInDp: Int,
        heightInDp: Int,
        blockId: String,
    ) {
        val currentBanner = binding.bannerContainer
            .findViewWithTag<FrameLayout?>(getBannerTag(widthInDp, heightInDp, blockId))
            ?: createBannerWrapper(context).apply {
                tag = getBannerTag(widthInDp, heightInDp, blockId)
            }.also { wrapper ->
                wrapper.addView(
                    BannerAdView(context).apply {
                        setAdSize(BannerAdSize.inlineSize(context, widthInDp, heightInDp))
                        setAdUnitId(blockId)
                    },
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
                binding.bannerContainer.addView(
                    wrapper,
                    FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        // гравитация по центру
                        gravity = Gravity.CENTER
                    },
                )
                // Only new wrappers get DEFAULT; a reused one keeps its earlier state.
                bannersTagToLoadedStateMap[getBannerTag(widthInDp, heightInDp, blockId)] =
                    BannerLoadingState.DEFAULT
            }

        // показываем только текущий баннер, остальные скрываем
        binding.bannerContainer.children.forEach { child ->
            child.visibility = if (child == currentBanner) VISIBLE else GONE
        }
        // Both branches carry the String tag built by getBannerTag, so this cast matches it.
        visibleBannerTag = currentBanner.tag as String
    }

    /**
     * Example: width 320, height 50 and block abc give 320x50:abc. parseBlockId keeps only the
     * part between the first and second colons, so a block ID containing a colon comes back cut
     * short.
     */
    private fun getBannerTag(
        width: Int,
        height: Int,
        blockId: String,
    ) = "${width}x${height}:$blockId"

    /**
     * тэг был составлен как [getBannerTag], парсит и возвращает блокАйди
     */
    private fun parseBlockId(value: String) =
        value.split(":")[1]
}
