/*
 * Defines the error values passed through ad callbacks. Each error pairs a Type category with a
 * human-readable description, and fixed cases are singleton objects. Several objects share
 * INTERNAL_ERROR, so only their description tells them apart.
 */
package com.yandex.games.partners.sdk.ads

private const val UNKNOWN_ERROR = "UNKNOWN ERROR"
/**
 * Internal, unlike the private messages, so other code in the module can build errors with this
 * exact text.
 */
internal const val UNKNOWN_LIBRARY_ERROR_MESSAGE = "Unknown library or the library was not linked to app"
private const val NO_PRELOADED_AD_MESSAGE = "No ad is ready to be shown. Make sure to call preload before calling show"
private const val NOT_READY_MESSAGE = "Adlib is not ready to show ad"
/**
 * Also internal, for errors built outside this file with the same message.
 */
internal const val ALREADY_RUNNING_MESSAGE = "Another ad operation is already running (maybe in a different tab)"
private const val STICKY_BANNER_NOT_PRESENTED = "Sticky banner is not presented. Call showStickyBanner at first."
private const val NO_BANNER_VIEW_IN_HIERARCHY_ON_LOAD = "No banner view in hierarchy on load. Call setupBanner at first"
private const val NO_BANNER_VIEW_IN_HIERARCHY_ON_REFRESH = "No banner view in hierarchy on refresh. Call setupBanner at first"
private const val REFRESH_BANNER_NOT_LOADED = "The banner is refreshind was not loaded. Call loadBanner at first"
private const val STICKY_BANNER_NOT_SHOWN_DUE_TO_ORIENTATION_MISMATCH = "Sticky not shown due to orientation mismatch. It will be shown after orientation change."

/**
 * Open, so errors beyond the objects below can be built from any Type and description.
 */
open class AdvertError(enumType: Type, val description: String) {
    /**
     * Stores the enum constant's name as a string, e.g. Type.NO_FILL gives "NO_FILL".
     */
    val error = enumType.name

    enum class Type {
        INTERNAL_ERROR,
        INVALID_REQUEST,
        NETWORK_ERROR,
        NO_FILL,
        SYSTEM_ERROR,
        UNKNOWN_ERROR,
        NO_REWARD,
        UNKNOWN_LIBRARY,
        NO_PRELOADED_AD,
        UNKNOWN_BACKEND_ERROR_CODE,
        MISSING_BLOCK_ID,
        ALREADY_RUNNING,
        BACKEND_DISCONNECTED,
        NOT_READY,
    }

    /**
     * Singletons, so a received error can be matched against them by identity.
     */
    object UnknownError : AdvertError(Type.UNKNOWN_ERROR, UNKNOWN_ERROR)
    object NoPreloadedAd : AdvertError(Type.NO_PRELOADED_AD, NO_PRELOADED_AD_MESSAGE)
    object NotReady : AdvertError(Type.NOT_READY, NOT_READY_MESSAGE)

    /**
     * These four banner errors share INTERNAL_ERROR and differ only in their message.
     */
    object BannerMissingOnLoad : AdvertError(Type.INTERNAL_ERROR, NO_BANNER_VIEW_IN_HIERARCHY_ON_LOAD)
    object BannerMissingOnRefresh : AdvertError(Type.INTERNAL_ERROR, NO_BANNER_VIEW_IN_HIERARCHY_ON_REFRESH)
    object RefreshBannerNotLoaded : AdvertError(Type.INTERNAL_ERROR, REFRESH_BANNER_NOT_LOADED)
    object StickyBannerNotShownDueToOrientationMismatch : AdvertError(Type.INTERNAL_ERROR, STICKY_BANNER_NOT_SHOWN_DUE_TO_ORIENTATION_MISMATCH)
    object NoReward : AdvertError(Type.NO_REWARD, "User closed ad before it's end. Therefore got no reward.")
    object EmptyBlockId : AdvertError(Type.MISSING_BLOCK_ID, "Empty adBlockId")
}
