/*
 * Keeps the access and refresh tokens in the app's private SharedPreferences, so a signed-in
 * session survives a restart until the tokens are cleared. Tokens saved with persist = false are
 * held in memory only, for this process.
 */
package com.zennenor.shopmanager.core.auth

import android.content.Context

class TokenStorage(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Volatile
    private var sessionTokens: Pair<String, String?>? = null

    val accessToken: String? get() = sessionTokens?.first ?: prefs.getString(KEY_ACCESS, null)
    val refreshToken: String? get() = sessionTokens?.second ?: prefs.getString(KEY_REFRESH, null)

    // commit, not apply: the tokens are on disk before the caller goes on.
    fun saveTokens(accessToken: String, refreshToken: String?, persist: Boolean = true) {
        clear()
        if (persist) prefs.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).commit()
        else sessionTokens = accessToken to refreshToken
    }

    fun clear() {
        sessionTokens = null
        prefs.edit().clear().commit()
    }

    private companion object {
        const val PREFS_NAME = "shop_manager_tokens"
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
    }
}
