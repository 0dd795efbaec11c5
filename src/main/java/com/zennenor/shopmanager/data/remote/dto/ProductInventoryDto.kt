/*
 * Holds one product's inventory row from a remote API reply: its identity and prices plus stock
 * figures, a stock status and filter buckets.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every amount here, including stockCost, potentialRevenue, potentialGrossProfit and
 * grossMarginPercent, arrives as a string that callers must parse; stockStatus is free text, and
 * only sku, code and lowStockThreshold are nullable.
 */
data class ProductInventoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("label") val label: String,
    @SerializedName("sku") val sku: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("inventory") val inventory: String,
    @SerializedName("inventory_unit") val inventoryUnit: String,
    @SerializedName("low_stock_threshold") val lowStockThreshold: String?,
    @SerializedName("unit_price") val unitPrice: String,
    @SerializedName("cost_price") val costPrice: String,
    @SerializedName("stock_cost") val stockCost: String,
    @SerializedName("potential_revenue") val potentialRevenue: String,
    @SerializedName("potential_gross_profit") val potentialGrossProfit: String,
    @SerializedName("gross_margin_percent") val grossMarginPercent: String,
    @SerializedName("stock_status") val stockStatus: String,
    @SerializedName("filter_buckets") val filterBuckets: List<String>,
    @SerializedName("category") val category: ProductCategoryDto
)
