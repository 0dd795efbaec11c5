/*
 * Reply of the current-user call: the signed-in user under data, plus a message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CurrentUserResponseDto(
    @SerializedName("data") val data: UserDto,
    @SerializedName("message") val message: String?
)
