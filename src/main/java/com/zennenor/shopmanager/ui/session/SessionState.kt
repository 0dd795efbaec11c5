/*
 * What the root needs to pick a branch: loading (true until the first restore finishes, so the
 * splash shows first), whether a session is signed in, and its business and user.
 */
package com.zennenor.shopmanager.ui.session

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.User

data class SessionState(
    val isLoading: Boolean = true,
    val isAuthenticated: Boolean = false,
    val business: Business? = null,
    val user: User? = null
)
