/*
 * Enumerates the two screen orientations, landscape and portrait.
 */
package com.yandex.games.partners.sdk.ads

enum class Orientation {
    LANDSCAPE,
    PORTRAIT,
}
