package com.yandex.games.partners.sdk.utils

import android.net.Uri
import com.yandex.games.partners.sdk.core.WebUIConfig

/**
 * Parses a Yandex Games URL and extracts game parameters from it.
 *
 * This function parses a Yandex Games URL and extracts the following parameters:
 * - `username`: The value of the "utm_medium" query parameter in the URL.
 * - `clid`: The value of the "clid" query parameter in the URL.
 * - `appId`: The value of the last path segment in the URL, converted to a Long.
 * - `noHeader`: `true` if the "header" query parameter is set to "no", `false` otherwise.
 * - `skipGuard`: `true` if the "skip-guard" query parameter is set to "1", `false` otherwise.
 *
 * If the URL is not a Yandex Games URL or does not contain the required parameters, this
 * function returns [YandexGameUrlParseResult.NoMatch].
 */
internal fun String.parseYandexGamesUrlParams(
    defaultUsername: String = "",
    defaultClid: String = ""
): YandexGameUrlParseResult {
    val uri = Uri.parse(this)
    val host = uri.host ?: return YandexGameUrlParseResult.NoMatch
    // The whole host must match: "yandex.ru" and "games.yandex.com" pass, while "notyandex.ru" and
    // "yandex.co.uk" do not.
    val matchedToYandexHost = "(.*\\.)?yandex\\.\\w+".toRegex().matches(host)
    if (!matchedToYandexHost) {
        return YandexGameUrlParseResult.NoMatch
    }
    val lastPathSegment = uri.lastPathSegment
    // The last segment must parse as a Long: ".../games/app/12345" gives 12345, and a non-numeric
    // segment gives NoMatch.
    val appId = lastPathSegment?.toLongOrNull() ?: return YandexGameUrlParseResult.NoMatch

    // Flags compare exactly, so "header=NO" is false.
    val noHeader = uri.getQueryParameter(HEADER) == "no"
    val skipGuard = uri.getQueryParameter(SKIP_GUARD) == "1"
    val hidePaymentsAndCurrency = uri.getQueryParameter(HIDE_PAYMENTS_AND_CURRENCY) == "1"
    // Defaults apply only when the parameter is absent; an empty value is kept as "".
    val username = uri.getQueryParameter(UTM_MEDIUM) ?: defaultUsername
    val clid = uri.getQueryParameter(CLID) ?: defaultClid

    return YandexGameUrlParseResult.YandexGameUrlParams(
        username, clid, appId, WebUIConfig(noHeader, skipGuard, hidePaymentsAndCurrency),
    )
}

/**
 * Generate URL of game page on Yandex website with predefined query fields
 *
 * @param username user identifier or arbitrary identifier
 * @param appId game ID
 * @return URL
 */
internal fun buildGameUri(username: String, clid: String, appId: Long, webUIConfig: WebUIConfig):
        Uri {
    val builder = Uri.Builder().scheme("https").authority("yandex.ru")
        .path("games/app/$appId")
    builder.appendQueryParameter(CLID, clid)
    builder.appendQueryParameter(UTM_SOURCE, "distrib")
    builder.appendQueryParameter(UTM_MEDIUM, username)
    // Flags are appended only when true, matching the parser, which treats absence as false.
    if (webUIConfig.noHeader) {
        builder.appendQueryParameter(HEADER, "no")
    }
    if (webUIConfig.skipGuard) {
        builder.appendQueryParameter(SKIP_GUARD, "1")
    }
    if (webUIConfig.hidePaymentsAndCurrency) {
        builder.appendQueryParameter(HIDE_PAYMENTS_AND_CURRENCY, "1")
    }
    return builder.build()
}

/**
 * Generate URL of games catalog on Yandex website with predefined query fields
 *
 * @param username user identifier or arbitrary identifier
 * @return URL
 */
internal fun buildCatalogUri(username: String, clid: String): Uri {
    val builder = Uri.Builder().scheme("https").authority("yandex.ru").path("games")
    builder.appendQueryParameter(CLID, clid)
    builder.appendQueryParameter(UTM_SOURCE, "distrib")
    builder.appendQueryParameter(UTM_MEDIUM, username)
    return builder.build()
}

/**
 * Checks whether URI has host of the Yandex domain
 */
internal fun Uri.isInternalUrl(): Boolean {
    // A URI with no host is not internal, so isExternalUrl is true for it.
    return host?.matches("(.*\\.)?yandex\\.\\w+\$".toRegex()) ?: false
}

/**
 * Checks whether URI has not host of the Yandex domain
 */
internal fun Uri.isExternalUrl(): Boolean {
    return !this.isInternalUrl()
}

/**
 * Checks whether URI has game page
 */
internal fun Uri.isGameUrl(): Boolean {
    if (!isInternalUrl()) return false
    // The whole string is searched, so "/app/" in the query also counts.
    return this.toString().contains("/app/") || this.toString().contains("/play/")
}

/**
 * Gets game ID from the page URI
 */
internal fun Uri.extractGameId(): Long {
    // Throws NumberFormatException on a non-numeric last segment; 0 only when there is no segment.
    return this.lastPathSegment?.toLong() ?: 0L
}

/**
 * Checks whether URI has catalog page
 */
internal fun Uri.isCatalogUrl(): Boolean {
    val path = this.path ?: return false
    if (!isInternalUrl()) return false
    // withCountry must match the entire path: "/games/ru/" passes, while "/games/ru" and
    // "/games/ru/x" do not.
    return (path == "/games" || path == "/games/") || path.contains("/games/tag")
            || path.contains("/games/category") || path.contains("/games/developer")
            || withCountry.matches(path)
}

internal val withCountry = "/games/\\w\\w/".toRegex()

private const val CLID = "clid"
private const val UTM_SOURCE = "utm_source"
private const val UTM_MEDIUM = "utm_medium"
private const val HEADER = "header"
private const val SKIP_GUARD = "skip-guard"
private const val HIDE_PAYMENTS_AND_CURRENCY = "hide_payments_and_currency"
