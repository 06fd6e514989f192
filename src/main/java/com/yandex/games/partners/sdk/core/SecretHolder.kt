/*
 * Makes a random UUID byte token for each instance; check throws unless the caller passes
 * identical bytes.
 */
package com.yandex.games.partners.sdk.core

import java.util.UUID

class SecretHolder {
    val secret = UUID.randomUUID().toString().toByteArray()

    fun check(externalSecret: ByteArray) {
        if (!secret.contentEquals(externalSecret)) {
            throw Exception("You have not an access to call this method!")
        }
    }
}
