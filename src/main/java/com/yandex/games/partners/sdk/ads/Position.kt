/*
 * Enumerates four placement sides: upper, bottom, right and left.
 */
package com.yandex.games.partners.sdk.ads

enum class Position {
    UPPER,
    BOTTOM,
    RIGHT,
    LEFT,
}
