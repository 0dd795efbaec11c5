/*
 * Reply that carries only a message, which may be null or absent.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MessageResponseDto(
    @SerializedName("message") val message: String?
)
