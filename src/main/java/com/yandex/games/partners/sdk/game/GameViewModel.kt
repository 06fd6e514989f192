/*
 * Keeps the sticky banner's display state for the game screen, with one state per orientation, and
 * exposes the state that matches the current orientation. On creation it registers itself as the
 * StickyBannerManager listener, and onCleared unregisters it. The manager drives show, hide,
 * refresh and query calls, and the view reports the outcomes back through the on...Result methods,
 * which forward them to the manager. An orientation change only switches which stored state
 * observers see; neither state is altered.
 */
package com.yandex.games.partners.sdk.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import com.yandex.games.partners.sdk.ads.AdvertError
import com.yandex.games.partners.sdk.ads.AdvertResponse
import com.yandex.games.partners.sdk.ads.Orientation
import com.yandex.games.partners.sdk.ads.Position
import com.yandex.games.partners.sdk.ads.StickyBannerManager
import com.yandex.games.partners.sdk.ads.StickyBannerViewState
import com.yandex.games.partners.sdk.utils.SingleLiveEvent

internal class GameViewModel(
    private val stickyBannerManager: StickyBannerManager,
    initialOrientation: Orientation
) : ViewModel(), StickyBannerManager.CallbackListener {

    private val orientationLiveData = MutableLiveData(initialOrientation)

    /**
     * Rotating re-points observers to the other stored state, so a banner shown for landscape
     * appears again when the device returns to landscape. requireNotNull throws if the orientation
     * value is ever null.
     */
    val stickyBannerViewState: LiveData<StickyBannerViewState> = orientationLiveData.switchMap { orientation ->
        when (requireNotNull(orientation)) {
            Orientation.PORTRAIT -> portraitViewState
            Orientation.LANDSCAPE -> landscapeViewState
        }
    }

    /**
     * Carries the orientation that was current when a refresh was requested; the value is nullable
     * because it is copied from orientationLiveData.value.
     */
    private val _updateAdvertEvent = SingleLiveEvent<Orientation?>()
    val updateAdvertEvent: LiveData<Orientation?> = _updateAdvertEvent

    private val portraitViewState = MutableLiveData<StickyBannerViewState>(StickyBannerViewState.Hidden)
    private val landscapeViewState = MutableLiveData<StickyBannerViewState>(StickyBannerViewState.Hidden)

    init {
        // Paired with the unregister call in onCleared, so the manager does not keep calling a
        // cleared model.
        stickyBannerManager.registerStickyBannerListener(this)
    }

    fun onOrientationChanged(orientation: Orientation) {
        orientationLiveData.value = orientation
    }

    override fun onCleared() {
        stickyBannerManager.unregisterStickyBannerListener()
    }

    /**
     * On a mismatch a failure is reported to the manager, but execution continues, so the state
     * for the requested orientation is still set to Visible. postValue lets the manager call this
     * from any thread; observers see the change once it reaches the main thread.
     */
    override fun showStickyBanner(adBlockId: String, position: Position, orientation: Orientation, size: Int, revenueData: String) {
        if (orientation != orientationLiveData.value) {
            stickyBannerManager.onShowStickyBannerResult(
                AdvertResponse.Failure(AdvertError.StickyBannerNotShownDueToOrientationMismatch)
            )
        }
        when (orientation) {
            Orientation.PORTRAIT -> portraitViewState.postValue(StickyBannerViewState.Visible(adBlockId, orientation, position, size, revenueData))
            Orientation.LANDSCAPE -> landscapeViewState.postValue(StickyBannerViewState.Visible(adBlockId, orientation, position, size, revenueData))
        }
    }

    override fun hideStickyBanner(orientation: Orientation?) {
        // A null orientation hides the banner in both orientations.
        when (orientation) {
            Orientation.PORTRAIT ->  portraitViewState.postValue(StickyBannerViewState.Hidden)
            Orientation.LANDSCAPE -> landscapeViewState.postValue(StickyBannerViewState.Hidden)
            null -> {
                portraitViewState.postValue(StickyBannerViewState.Hidden)
                landscapeViewState.postValue(StickyBannerViewState.Hidden)
            }
        }
    }

    override fun refreshStickyBanner() {
        _updateAdvertEvent.postValue(orientationLiveData.value)
    }

    /**
     * Reads value directly, so a change still pending from postValue is not reflected yet. For
     * example, with a null argument and LANDSCAPE current, it returns whether landscapeViewState
     * holds Visible. It returns null only when both the argument and the current orientation are
     * null.
     */
    override fun stickyBannerIsShowing(orientation: Orientation?): Boolean? {
        val resolvedOrientation = orientation ?: orientationLiveData.value ?: return null
        return when (resolvedOrientation) {
            Orientation.PORTRAIT -> portraitViewState.value is StickyBannerViewState.Visible
            Orientation.LANDSCAPE -> landscapeViewState.value is StickyBannerViewState.Visible
        }
    }

    /**
     * These three methods pass the view's results straight through to the manager; they hold no
     * state of their own.
     */
    fun onShowStickyBannerResult(response: AdvertResponse) {
        stickyBannerManager.onShowStickyBannerResult(response)
    }

    fun onHideStickyBannerResult() {
        stickyBannerManager.onHideStickyBannerResult()
    }

    fun onRefreshStickyBannerResult(response: AdvertResponse) {
        stickyBannerManager.onRefreshStickyBannerResult(response)
    }

    class Factory(
        private val stickyBannerManager: StickyBannerManager,
        private val initialOrientation: Orientation
    ) : ViewModelProvider.Factory {

        /**
         * create ignores modelClass and always builds a GameViewModel, so asking for any other
         * class fails with a ClassCastException where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GameViewModel(stickyBannerManager, initialOrientation) as T
        }
    }

}
