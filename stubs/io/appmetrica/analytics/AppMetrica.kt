// Stand-in for the AppMetrica analytics library (not fetched here): sends nothing; it writes the
// activation and each report to logcat under the tag "AppMetrica".
package io.appmetrica.analytics

import android.content.Context
import android.util.Log

object AppMetrica {
    private const val TAG = "AppMetrica"

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        Log.i(TAG, "activate apiKey=${config.apiKey}")
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any>?) {
        Log.i(TAG, "reportEvent $eventName $attributes")
    }

    @JvmStatic
    fun reportError(groupIdentifier: String, message: String?, error: Throwable?) {
        Log.e(TAG, "reportError $groupIdentifier $message", error)
    }
}
