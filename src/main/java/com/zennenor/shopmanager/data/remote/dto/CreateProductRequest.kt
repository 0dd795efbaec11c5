/*
 * Holds the product-creation form, with every price and quantity carried as a String rather than a
 * number.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike CreateProductDto it has no business_id, and its amounts go out as JSON strings, so their
 * format is whatever the caller supplies.
 */
data class CreateProductRequest(
    // Basic Information
    @SerializedName("label") val label: String,
    @SerializedName("sku") val sku: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("category_id") val categoryId: Int,

    // Quantity & Pricing
    @SerializedName("cost_price") val costPrice: String,
    @SerializedName("unit_price") val unitPrice: String,
    @SerializedName("inventory") val inventory: String,
    @SerializedName("inventory_unit") val inventoryUnit: String,
    @SerializedName("low_stock_threshold") val lowStockThreshold: String?
)
