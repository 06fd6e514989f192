/*
 * Keeps one ad per slot loading or loaded, shows it on request and right away starts loading the
 * next one. The state moves from WAITING to LOADING when recycleAd starts a load. It becomes READY
 * when the current ad reports onLoaded, and drops back to WAITING on a load error or once show
 * hands the ad off. waitForLoaded registers a one-shot callback for the next READY. The ad being
 * shown is parked in previousAd until its onDone destroys it.
 */
package com.yandex.games.partners.sdk.ads

internal class AdInstance(
    private val params: Params,
    private val adFactory: (adUnitId: String) -> AdFactory.Ad,
    private val adType: AdType
) {

    internal var previousAd: AdFactory.Ad? = null
    private var ad: AdFactory.Ad? = null
    /**
     * Wall-clock millisecond time of the last load start, read by secondsSinceLastLoad for the
     * 60-second stall check in show.
     */
    private var lastLoadCallTime = 0L

    private var onReadyListener: (() -> Unit)? = null
    private var state: State = State.WAITING

    /**
     * The state starts as WAITING, so the first call starts a load; later calls do nothing while a
     * load is pending or an ad is ready.
     */
    fun initAndLoad() {
        recycleAd()
    }

    /**
     * Integer division floors the value, e.g. 60999 ms gives 60, which does not yet pass the > 60
     * check.
     */
    private val secondsSinceLastLoad
        get() = (System.currentTimeMillis() - lastLoadCallTime) / 1000

    val isReadyToShow get() = state == State.READY

    private val shouldWaitForLoaded get() = adType == AdType.REWARDED

    fun show(revenueData: String?, resultCallback: (response: AdvertResponse) -> Unit) {
        when (state) {
            State.READY -> {
                // An ad marked READY that no longer reports adLoaded is destroyed and reloaded,
                // and the caller gets NotReady.
                if (ad?.adLoaded == true) {
                    ad?.revenueData = revenueData
                    ad?.listener = getShowListener(resultCallback)

                    // Set before recycleAd, because recycleAd only starts a new load from WAITING.
                    state = State.WAITING
                    ad?.show()
                    onReadyListener = null
                    recycleAd()
                } else {
                    state = State.WAITING
                    ad?.destroy()
                    ad = null
                    recycleAd()
                    resultCallback(error(AdvertError.NotReady))
                }
            }
            State.WAITING -> {
                recycleAd()
                // For rewarded ads no result is sent here, so the callback is never invoked for
                // this call.
                if (!shouldWaitForLoaded) resultCallback(error(AdvertError.NoPreloadedAd))
            }
            State.LOADING -> {
                // A load that has been pending for over a minute is dropped and restarted
                if (secondsSinceLastLoad > 60L) {
                    state = State.WAITING
                    ad?.destroy()
                    ad = null
                    recycleAd()
                }

                if (!shouldWaitForLoaded) {
                    resultCallback(error(AdvertError.NoPreloadedAd))
                }
            }
        }
    }

    fun waitForLoaded(listener: () -> Unit) {
        // The wrapper clears itself so the listener fires at most once; a second call replaces the
        // first listener.
        onReadyListener = {
            onReadyListener = null
            listener()
        }
    }

    fun stopWaitingForAd() {
        onReadyListener = null
        // Goes to whatever listener the current ad holds; for a fresh ad's load listener this sets
        // state to WAITING.
        ad?.listener?.onError(AdvertError.NoPreloadedAd)
    }

    private fun recycleAd() {
        // The guard stops a second load from starting while one is pending or an ad is ready.
        if (state != State.WAITING) return

        // A dropped ad leaves null here; the ad still being shown is kept for its destroy.
        previousAd = ad ?: previousAd

        val ad = createAd()
        state = State.LOADING
        lastLoadCallTime = System.currentTimeMillis()
        ad.load()
        this.ad = ad
    }

    private fun getShowListener(resultCallback: (response: AdvertResponse) -> Unit): AdFactory.Listener {
        return object : AdFactory.Listener {
            override fun onLoaded() {}

            override fun onError(error: AdvertError) {
                resultCallback(error(error))
            }

            override fun onDone() {
                // previousAd is the ad that was just shown, parked there by recycleAd.
                previousAd?.destroy()
                previousAd = null
                resultCallback(success())
            }
        }
    }

    private fun createAd(): AdFactory.Ad {
        val ad = adFactory(params.blockId)
        ad.listener = object : AdFactory.Listener {
            override fun onLoaded() {
                // Identity check drops callbacks from ads that have since been replaced or
                // dropped.
                if (this@AdInstance.ad !== ad) return

                state = State.READY
                onReadyListener?.invoke()
                onReadyListener = null
            }

            override fun onError(error: AdvertError) {
                if (this@AdInstance.ad !== ad) return

                state = State.WAITING
            }

            override fun onDone() {}
        }
        return ad
    }

    private enum class State {
        WAITING,
        LOADING,
        READY
    }

    internal data class Params(
        val blockId: String,
        val orientation: Int,
    )
}
