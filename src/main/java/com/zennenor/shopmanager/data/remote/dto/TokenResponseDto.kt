/*
 * Envelope for a token reply: the token pair under data, plus a message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TokenResponseDto(
    @SerializedName("data") val data: TokensDto,
    @SerializedName("message") val message: String
)
