/*
 * Describes one purchased product line; quantity and cost price are text, while discount and date
 * may be null.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventoryItemPurchaseDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("cost_price") val costPrice: String,
    @SerializedName("discount") val discount: String?,
    @SerializedName("date") val date: String?
)
