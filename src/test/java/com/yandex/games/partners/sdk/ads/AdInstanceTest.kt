/*
 * Checks that AdInstance answers a show after a failed load with NoPreloadedAd and starts a fresh
 * load. It also checks that a late load of the replaced ad leaves the instance not ready.
 */
package com.yandex.games.partners.sdk.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class AdInstanceTest {
    /** An ad whose load the test answers. */
    private inner class TestAd : AdFactory.Ad("block") {
        override fun load() { loads += this }
        override fun show() { listener?.onDone() }
        override fun destroy() {}
        /**
         * Does what a finished load would do: it sets adLoaded and calls whatever listener the
         * instance has put on this ad.
         */
        fun loaded() { adLoaded = true; listener?.onLoaded() }
    }

    private val loads = mutableListOf<TestAd>()
    private val responses = mutableListOf<AdvertResponse>()
    private val instance = AdInstance(AdInstance.Params("block", 1), { TestAd() }, AdType.INTERSTITIAL)

    @Test
    fun aFailedLoadIsRetriedByTheNextShowAndAReplacedAdIsIgnored() {
        instance.initAndLoad()
        loads[0].listener?.onError(AdvertError.UnknownError)
        instance.show(null) { responses += it }
        assertEquals(listOf(AdvertError.NoPreloadedAd), responses.map { (it as AdvertResponse.Failure).advertError })
        // The show itself started the second load.
        assertEquals(2, loads.size)

        loads[0].loaded()
        // loads[0] was replaced by loads[1], so its late success does not make the instance ready.
        assertEquals(false, instance.isReadyToShow)
        loads[1].loaded()
        instance.show(null) { responses += it }
        assertEquals(AdvertResponse.Success, responses.last())
        // The successful show started a third load.
        assertEquals(3, loads.size)
    }
}
