package com.yandex.games.partners.sdk.utils
