/*
 * Holds what a successful login yields: the user, their id, and both tokens.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.domain.model.User

data class LoginResult(
    val userId: Int,
    val user: User,
    val accessToken: String,
    val refreshToken: String,
    )
