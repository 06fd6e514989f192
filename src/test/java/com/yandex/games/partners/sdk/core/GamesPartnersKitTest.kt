/*
 * Checks that the kit cannot be had before init, and that init activates analytics once and gives
 * one shared instance.
 */
package com.yandex.games.partners.sdk.core

import com.yandex.games.partners.sdk.resetKit
import com.yandex.games.partners.sdk.reported
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GamesPartnersKitTest {
    @Test
    fun initActivatesAnalyticsAndGivesOneKit() {
        // resetKit clears the static fields, so getInstance throws an IllegalStateException whose
        // message points to init.
        resetKit()
        val error = assertThrows(IllegalStateException::class.java) { GamesPartnersKit.getInstance() }
        assertTrue(error.message!!.contains("init("))

        ShadowLog.clear()
        GamesPartnersKit.init(RuntimeEnvironment.getApplication(), "c1", "u1")

        // The only thing init logs is the activation with API_KEY.
        assertEquals(listOf("activate apiKey=$API_KEY"), reported())
        // Repeated getInstance calls return the same object.
        assertSame(GamesPartnersKit.getInstance(), GamesPartnersKit.getInstance())
    }
}
