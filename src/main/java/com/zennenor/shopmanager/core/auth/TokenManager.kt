/*
 * The app's token state over a TokenStorage: loadTokens copies the stored access token into
 * memory, where the network interceptor reads it; hasSession reloads first, so tokens stored before
 * a restart count even when loadTokens was never called; clear drops them in both places.
 */
package com.zennenor.shopmanager.core.auth

class TokenManager(val storage: TokenStorage) {
    @Volatile
    var accessToken: String? = null
        private set

    fun loadTokens() {
        accessToken = storage.accessToken
    }

    fun hasSession(): Boolean {
        loadTokens()
        return !accessToken.isNullOrBlank()
    }

    fun clear() {
        storage.clear()
        accessToken = null
    }
}
