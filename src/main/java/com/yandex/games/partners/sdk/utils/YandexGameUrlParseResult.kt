/*
 * Result of a game URL parse: either no match, or the user name, clid, numeric app ID and web UI
 * settings.
 */
package com.yandex.games.partners.sdk.utils

import com.yandex.games.partners.sdk.core.WebUIConfig

sealed interface YandexGameUrlParseResult {
    object NoMatch : YandexGameUrlParseResult
    data class YandexGameUrlParams(
        val username: String,
        val clid: String,
        val appId: Long,
        val webUIConfig: WebUIConfig,
    ) : YandexGameUrlParseResult
}
