/*
 * Declares the single entry point for starting a game by numeric id.
 */
package com.yandex.games.partners.sdk.game

interface GameLauncher {
    fun launch(appId: Long)
}
