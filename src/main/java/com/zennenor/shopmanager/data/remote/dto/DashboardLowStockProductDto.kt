/*
 * One low-stock row of the dashboard payload; threshold and inventory arrive as decimal strings.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DashboardLowStockProductDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("product_name") val productName: String,
    @SerializedName("low_stock_threshold") val lowStockThreshold: String,
    @SerializedName("inventory") val inventory: String
)
