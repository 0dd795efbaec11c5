/*
 * Login reply that holds the token bundle under data, plus a message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LoginResponseDto(
    @SerializedName("data") val data: LoginTokensDto,
    @SerializedName("message") val message: String
)
