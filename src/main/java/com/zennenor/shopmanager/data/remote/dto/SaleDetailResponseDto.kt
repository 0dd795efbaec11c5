/*
 * Wraps a single sale found under the JSON "data" key of a detail response.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SaleDetailResponseDto(
    @SerializedName("data") val data: SaleDto
)
