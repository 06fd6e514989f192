package com.yandex.games.partners.sdk.game

/**
 * Key for saved instance state; ARG_ keys name fragment arguments.
 */
private const val STATE_KEY = "STATE_KEY"
private const val ARG_APP_ID = "ARG_APP_ID"
private const val ARG_WEB_UI_CONFIG = "ARG_WEB_UI_CONFIG"
private const val ARG_NATIVE_AD_CONTROLLER_FACTORY = "ARG_NATIVE_AD_CONTROLLER_FACTORY"
