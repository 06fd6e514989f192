/*
 * Back-navigation handler kinds; toString returns the readable name used in reported event
 * parameters.
 */
package com.yandex.games.partners.sdk.reporting

enum class BackNavHandler(private val readableName: String) {
    WEB_VIEW("web_view"),
    INTERNAL_NAVIGATION("internal_navigation"),
    ACTIVITY("activity");

    override fun toString(): String = readableName
}
