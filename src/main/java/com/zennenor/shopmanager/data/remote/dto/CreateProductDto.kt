/*
 * Carries the fields for creating a product, with Gson mapping each property to the snake_case
 * JSON key named in its annotation.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Gson writes the BigDecimal amounts as JSON numbers with exact decimal values, and code, sku and
 * the low-stock threshold may be null.
 */
data class CreateProductDto(
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("code") val code: String?,

    @SerializedName("cost_price")
    val costPrice: BigDecimal,

    @SerializedName("inventory")
    val inventory: BigDecimal,

    @SerializedName("inventory_unit") val inventoryUnit: String,
    @SerializedName("label") val label: String,
    @SerializedName("sku") val sku: String?,

    @SerializedName("unit_price")
    val unitPrice: BigDecimal,

    @SerializedName("low_stock_threshold")
    val lowStockThreshold: BigDecimal?
)
