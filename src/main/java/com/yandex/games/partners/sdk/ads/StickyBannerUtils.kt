/*
 * Turns request strings and Android configuration values into Position and Orientation, with null
 * for anything unrecognised.
 */
package com.yandex.games.partners.sdk.ads

import android.content.res.Configuration

/**
 * Matching is exact and case-sensitive, so "Upper" gives null.
 */
fun String.toPosition(): Position? {
    return when (this) {
        "upper" -> Position.UPPER
        "bottom" -> Position.BOTTOM
        "right" -> Position.RIGHT
        "left" -> Position.LEFT
        else -> null
    }
}

fun String.toOrientation(): Orientation? {
    return when {
        this == "portrait" -> Orientation.PORTRAIT
        this == "landscape" -> Orientation.LANDSCAPE
        else -> null
    }
}

/**
 * Any other Configuration value, such as ORIENTATION_UNDEFINED, gives null.
 */
fun Int.toOrientation(): Orientation? {
    return when (this) {
        Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> null
    }
}
