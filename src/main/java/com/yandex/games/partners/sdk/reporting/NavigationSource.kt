/*
 * Back-navigation origins; toString yields the readable name sent as the source parameter.
 */
package com.yandex.games.partners.sdk.reporting

enum class NavigationSource(private val readableName: String) {
    CATALOG("catalog"),
    GAME("game");

    override fun toString(): String = readableName
}
