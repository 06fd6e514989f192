package com.yandex.games.partners.sdk.utils

/**
 * Log tag for SingleLiveEvent messages.
 */
private const val TAG = "SingleLiveEvent"
