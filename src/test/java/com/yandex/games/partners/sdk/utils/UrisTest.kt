/*
 * Checks the Uri extensions that sort links into external, catalog, game and other kinds, and the
 * parser that reads user, clid, game id and UI flags from a games link.
 */
package com.yandex.games.partners.sdk.utils

import android.net.Uri
import com.yandex.games.partners.sdk.core.WebUIConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrisTest {
    @Test
    fun linksAreToldApartByHostAndPath() {
        val kinds = listOf(
            "https://yandex.ru/games/", "https://yandex.com/games/ru/", "https://games.yandex.ru/games/tag/new",
            "https://yandex.ru/games/app/5", "https://yandex.ru/games/play/5", "https://yandex.ru/games/ru",
            "https://notyandex.ru/games/", "about:blank"
        ).map { Uri.parse(it) }.map {
            // Order matters: the external check runs first, so a link that matches several checks
            // gets the first kind that matches.
            when {
                it.isExternalUrl() -> "external"
                it.isCatalogUrl() -> "catalog"
                it.isGameUrl() -> "game"
                else -> "other"
            }
        }
        assertEquals(listOf("catalog", "catalog", "catalog", "game", "game", "other", "external", "external"), kinds)
    }

    @Test
    fun gamesLinkFlagsMatchExactlyAndItsParamsWinOverDefaults() {
        // header=NO gives noHeader=false, so the match is case-sensitive; utm_medium=me replaces
        // the default user, clid falls back to 0, and 9 is the game id.
        val parsed = "https://games.yandex.com/games/app/9?header=NO&skip-guard=1&utm_medium=me"
            .parseYandexGamesUrlParams(defaultUsername = "default", defaultClid = "0")
        assertEquals(
            YandexGameUrlParseResult.YandexGameUrlParams("me", "0", 9, WebUIConfig(noHeader = false, skipGuard = true, hidePaymentsAndCurrency = false)),
            parsed
        )
    }
}
