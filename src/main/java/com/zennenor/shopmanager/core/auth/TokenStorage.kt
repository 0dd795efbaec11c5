/*
 * Keeps the access and refresh tokens in the app's private SharedPreferences, so a signed-in
 * session survives a restart until the tokens are cleared.
 */
package com.zennenor.shopmanager.core.auth

import android.content.Context

class TokenStorage(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val accessToken: String? get() = prefs.getString(KEY_ACCESS, null)
    val refreshToken: String? get() = prefs.getString(KEY_REFRESH, null)

    // commit, not apply: the tokens are on disk before the caller goes on.
    fun saveTokens(accessToken: String, refreshToken: String?) {
        prefs.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private companion object {
        const val PREFS_NAME = "shop_manager_tokens"
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
    }
}
