/*
 * Sends SDK events to AppMetrica and mirrors each one to logcat. Every public method builds an
 * event name and, optionally, a parameter map, then a private reportEvent converts values to
 * strings, adds clid and username, and hands the same map to AppMetrica and the logcat formatter.
 * Errors go through AppMetrica's error API with a matching log.
 */
package com.yandex.games.partners.sdk.reporting

import android.net.Uri
import android.util.Log
import com.yandex.games.partners.sdk.core.WebUIConfig
import io.appmetrica.analytics.AppMetrica

internal class MetricaReporter(
    private val clid: String,
    private val username: String,
) : EventsReporter {

    override fun reportBackNav(
        source: NavigationSource,
        handler: BackNavHandler
    ) {
        reportEvent(
            event = "back navigation",
            params = mapOf(SOURCE_PARAM to source, HANDLER_PARAM to handler),
        )
    }

    override fun reportUrlLoadingEvent(url: Uri, isExternal: Boolean, isCatalog: Boolean, isHandled: Boolean) {
        reportEvent(
            event = "webClient shouldOverrideUrlLoading",
            params = mapOf("url" to url, "isExternal" to isExternal, "isCatalog" to isCatalog)
        )
    }

    override fun reportScreenEvent(screen: String, callback: String) {
        reportEvent("Screen $screen $callback")
    }

    override fun reportJavascriptEvent(event: String, params: String) {
        // The JavaScript params string is sent whole under message, not parsed.
        reportEvent(event, mapOf("message" to params))
    }

    override fun reportLaunchGameMethodCalled(appId: Long, webUIConfig: WebUIConfig) {
        reportEvent(
            event = "kit GameLauncher launch",
            params = mapOf(
                "appId" to appId,
                "webUiConfig" to webUIConfig
            )
        )
    }

    override fun reportLaunchCatalogMethodCalled() {
        reportEvent("kit CatalogLauncher launch")
    }

    private fun reportEvent(event: String) {
        // Even events without parameters carry clid and username.
        val params = addMandatoryParams(emptyMap())
        AppMetrica.reportEvent(event, params)
        logToLogcat(event, params)
    }

    private fun reportEvent(event: String, params: Map<String, Any>) {
        // Uri, Boolean, Long and WebUIConfig values are all sent as their toString forms.
        val paramsWithStrings = params.mapValues { it.value.toString() }
        val paramsWithMandatory = addMandatoryParams(paramsWithStrings)

        AppMetrica.reportEvent(event, paramsWithMandatory)
        logToLogcat(event, paramsWithMandatory)
    }

    private fun reportError(groupId: String, message: String, throwable: Throwable?) {
        // A null throwable is replaced by a new Exception for both AppMetrica and the log.
        AppMetrica.reportError(groupId, message, throwable ?: Exception())
        logToLogcat(groupId, message, throwable ?: Exception())
    }

    private fun addMandatoryParams(params: Map<String, Any>): Map<String, Any> {
        // The mandatory keys are put last, so they replace any caller keys with the same name.
        return params.toMutableMap().apply {
            put(CLID, clid)
            put(USERNAME, username)
        }
    }

    private fun logToLogcat(event: String, params: Map<String, Any> = emptyMap()) {
        // Width of the longest parameter name, so the values line up in one column
        val nameSize = if (params.isNotEmpty()) params.keys.maxOf { it.length } else 0
        // For params url and isExternal, nameSize is 10, giving lines such as "|  url        =
        // ..." and "|  isExternal = ...".
        var mes = "|\n|    $event\n"
        params.forEach { (name, value) -> mes += "|  ${name.padEnd(nameSize)} = $value\n" }
        Log.d(LOG_TAG, mes)
    }

    private fun logToLogcat(groupId: String, message: String, throwable: Throwable?) {
        // trimIndent only removes the shared indentation, so each line keeps its leading pipe,
        // like the event log.
        val mes = """
            |
            |    ERROR
            |  groupId: $groupId
            |  message: $message
        """.trimIndent()
        Log.d(LOG_TAG, mes, throwable)
    }
}

private const val LOG_TAG = "MetricaReporter"

private const val CLID = "clid"
private const val USERNAME = "username"

/**
 * The source and handler values are the enums' readable names.
 */
private const val SOURCE_PARAM = "source"
private const val HANDLER_PARAM = "handler"
