// Stand-in for the AppMetrica analytics library (not fetched here): sends nothing; it keeps the
// activated config and writes each report to logcat under the tag "AppMetrica".
package io.appmetrica.analytics

import android.content.Context
import android.util.Log

object AppMetrica {
    private const val TAG = "AppMetrica"
    private var config: AppMetricaConfig? = null

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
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
