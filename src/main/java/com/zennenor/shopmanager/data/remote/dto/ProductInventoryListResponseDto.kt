/*
 * Gson envelope for an inventory list reply: a data payload plus an optional message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProductInventoryListResponseDto(
    @SerializedName("data") val data: InventoryResponseDataDto,
    @SerializedName("message") val message: String? = null
)
