/*
 * Contract for reporting SDK activity: URL loads, screen callbacks, JavaScript events, launcher
 * calls and back navigation.
 */
package com.yandex.games.partners.sdk.reporting

import android.net.Uri
import com.yandex.games.partners.sdk.core.WebUIConfig

interface EventsReporter {
    fun reportUrlLoadingEvent(url: Uri, isExternal: Boolean, isCatalog: Boolean, isHandled: Boolean)
    fun reportScreenEvent(screen: String, callback: String)
    /**
     * The params value arrives as a single string.
     */
    fun reportJavascriptEvent(event: String, params: String)

    fun reportLaunchGameMethodCalled(appId: Long, webUIConfig: WebUIConfig)
    fun reportLaunchCatalogMethodCalled()

    fun reportBackNav(
        source: NavigationSource,
        handler: BackNavHandler
    )
}
