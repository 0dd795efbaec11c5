/*
 * Top-level response holding the business wrapper under "data" alongside a message string.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BusinessMeResponseDto(
    @SerializedName("data") val data: BusinessMeDataDto,
    @SerializedName("message") val message: String
)
