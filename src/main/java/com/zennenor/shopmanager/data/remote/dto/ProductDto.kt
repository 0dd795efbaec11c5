/*
 * Describes one product as Gson reads it from a remote API reply, mapping snake_case JSON keys to
 * Kotlin properties and nesting its category as a ProductCategoryDto.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Prices and inventory arrive as strings, so callers must parse them before doing arithmetic;
 * code, imageUrl, sku and lowStockThreshold may be null.
 */
data class ProductDto(
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("category") val category: ProductCategoryDto,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("code") val code: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("cost_price") val costPrice: String,
    @SerializedName("id") val id: Int,
    @SerializedName("inventory") val inventory: String,
    @SerializedName("inventory_unit") val inventoryUnit: String,
    @SerializedName("label") val label: String,
    @SerializedName("sku") val sku: String?,
    @SerializedName("unit_price") val unitPrice: String,
    @SerializedName("low_stock_threshold") val lowStockThreshold: String?
)
