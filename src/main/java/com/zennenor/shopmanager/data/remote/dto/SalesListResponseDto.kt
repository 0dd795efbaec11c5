/*
 * Wraps the list of sale lines found under the JSON key data.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SalesListResponseDto(
    @SerializedName("data") val data: List<SaleDto>
)
