/*
 * One sold line of a transaction, used for profit record items; quantity and money arrive as
 * decimal strings.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DashboardSaleItemDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("product_name") val productName: String,
    @SerializedName("description") val description: String,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("unit_price") val unitPrice: String,
    @SerializedName("line_total") val lineTotal: String
)
