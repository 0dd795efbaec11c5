/*
 * Access token, refresh token and user, which Gson reads from the snake_case JSON keys
 * access_token, refresh_token and user.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LoginTokensDto(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("user") val user: UserDto
)
