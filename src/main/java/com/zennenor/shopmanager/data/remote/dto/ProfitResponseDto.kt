/*
 * Pairs one profit report page under data with the reply's message text.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitResponseDto(
    @SerializedName("data") val data: ProfitDataDto,
    @SerializedName("message") val message: String? = null
)
