/*
 * Names the script bridge and maps orientation text to Android sensor orientations.
 */
package com.yandex.games.partners.sdk.utils.js

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

const val SCREEN_KIT = "SCREEN_KIT"

internal fun String.toActivityOrientation(): Int {
    // The match is case-sensitive: "landscape-primary" gives sensor landscape, while "LANDSCAPE"
    // or empty text gives sensor portrait.
    return if (this.contains("landscape")) SCREEN_ORIENTATION_SENSOR_LANDSCAPE else SCREEN_ORIENTATION_SENSOR_PORTRAIT
}
