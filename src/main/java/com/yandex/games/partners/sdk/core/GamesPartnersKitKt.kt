/*
 * Holds the AppMetrica API key that GamesPartnersKit.init activates AppMetrica with.
 */
@file:JvmName("GamesPartnersKitKt")

package com.yandex.games.partners.sdk.core

internal const val API_KEY = "YOUR_APPMETRICA_API_KEY"
