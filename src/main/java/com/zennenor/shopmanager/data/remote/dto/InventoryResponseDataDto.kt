/*
 * Holds an inventory payload that Gson reads into three parts: filters, a products list and a
 * summary, each declared non-null.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventoryResponseDataDto(
    @SerializedName("filters") val filters: InventoryFiltersDto,
    @SerializedName("products") val products: List<ProductInventoryDto>,
    @SerializedName("summary") val summary: InventorySummaryDto
)
