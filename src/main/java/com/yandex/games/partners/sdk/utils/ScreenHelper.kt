/*
 * Keeps the activity's requested orientation and full-screen state, applying each change to
 * whichever activity the provider returns at that moment. The request methods post to the UI
 * thread, and the property setters there store the value and then apply it to the window. Only the
 * orientation goes into a Bundle and is read back from it, while reset clears both states.
 */
package com.yandex.games.partners.sdk.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class ScreenHelper(private val activityProvider: () -> Activity) {

    fun requestOrientation(orientation: Int) {
        activityProvider().runOnUiThread {
            this.orientation = orientation
        }
    }

    fun requestFullScreen(fullScreen: Boolean) {
        // Posted to the UI thread, as requestOrientation is, since the page calls from its own.
        activityProvider().runOnUiThread {
            isFullScreen = fullScreen
        }
    }

    var isFullScreen: Boolean = false
        set(value) {
            // The field is stored first, so later reads return the new state even though the
            // window change comes after.
            field = value
            val activity = activityProvider()
            // Passing false when going full screen lets content draw behind the system bars
            // instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(activity.window, !value)
            val windowInsetsController =
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            if (value) {
                // Hide the system bars and let them reappear transiently on swipe
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                // Show the system bars
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            }
        }

    /**
     * The start value lets the system pick the orientation until a request arrives.
     */
    private var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        set(value) {
            field = value
            val activity = activityProvider()
            activity.requestedOrientation = value
        }

    fun restore(bundle: Bundle?) {
        bundle?.let {
            // Without the key, the current orientation stays as it is and nothing is applied to
            // the activity again.
            if (it.containsKey(ORIENTATION_KEY)) {
                orientation = it.getInt(ORIENTATION_KEY, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }
    }

    fun save(bundle: Bundle) {
        bundle.putInt(ORIENTATION_KEY, orientation)
    }

    /**
     * Unlike the request methods, reset runs the setters on the calling thread.
     */
    fun reset() {
        isFullScreen = false
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

private const val ORIENTATION_KEY = "requested_orientation"
