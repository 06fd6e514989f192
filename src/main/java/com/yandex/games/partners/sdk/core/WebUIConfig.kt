package com.yandex.games.partners.sdk.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed through a Bundle or Intent.
 */
@Parcelize
data class WebUIConfig(
    /** скрывать ли хедер (по умолчанию нет) */
    val noHeader: Boolean = false,

    /** пропускать ли guard (по умолчанию да) */
    val skipGuard: Boolean = true,

    /** скрывать ли покупки и валюту (по умолчанию да) */
    val hidePaymentsAndCurrency: Boolean = true,
) : Parcelable
