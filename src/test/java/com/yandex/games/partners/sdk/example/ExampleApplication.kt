package com.yandex.games.partners.sdk.example

import android.app.Application
import com.yandex.games.partners.sdk.core.GamesPartnersKit

/**
 * A partner app's Application: it sets the kit up with the clid and username given as
 * -Dclid=... and -Dusername=..., or example ones.
 */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GamesPartnersKit.init(
            this,
            System.getProperty("clid", "example-clid"),
            System.getProperty("username", "example-user")
        )
    }
}
