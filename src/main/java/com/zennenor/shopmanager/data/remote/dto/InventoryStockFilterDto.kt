/*
 * One stock filter option that Gson parses from JSON, with a count, a key and a label.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventoryStockFilterDto(
    @SerializedName("count") val count: Int,
    @SerializedName("key") val key: String,
    @SerializedName("label") val label: String
)
