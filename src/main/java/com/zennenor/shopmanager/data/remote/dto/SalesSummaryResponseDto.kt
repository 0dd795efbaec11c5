/*
 * Pairs one sales summary under data with the reply's message text.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SalesSummaryResponseDto(
    @SerializedName("data") val data: SalesSummaryDto,
    @SerializedName("message") val message: String
)
