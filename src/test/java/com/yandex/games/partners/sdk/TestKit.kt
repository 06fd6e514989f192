package com.yandex.games.partners.sdk

import com.yandex.games.partners.sdk.core.GamesPartnersKit
import org.robolectric.RuntimeEnvironment

/**
 * Forgets the kit that an earlier init built, as in an app that has not called init yet.
 */
fun resetKit() {
    for (name in listOf("instance", "clid", "username")) {
        GamesPartnersKit::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

fun initKit(clid: String, username: String) {
    resetKit()
    GamesPartnersKit.init(RuntimeEnvironment.getApplication(), clid, username)
}
