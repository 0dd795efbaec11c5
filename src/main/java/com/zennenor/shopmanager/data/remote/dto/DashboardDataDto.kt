/*
 * Gson model of the dashboard payload, holding stock counts, money figures as strings and lists of
 * low-stock products and recent sales.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor; amounts and
 * percentages are strings defaulting to "0", except gross change, which defaults to null.
 */
data class DashboardDataDto(
    @SerializedName("critical_stock_count") val criticalStockCount: Int = 0,
    @SerializedName("current_date") val currentDate: String = "",
    @SerializedName("estimated_net_profit") val estimatedNetProfit: String = "0",
    @SerializedName("gross_change_percentage") val grossChangePercentage: String? = null,
    @SerializedName("inventory_gain") val inventoryGain: String = "0",
    @SerializedName("low_stock_products") val lowStockProducts: List<DashboardLowStockProductDto> = emptyList(),
    @SerializedName("profit_margin_percentage") val profitMarginPercentage: String = "0",
    @SerializedName("recent_sales") val recentSales: List<DashboardRecentSaleDto> = emptyList(),
    @SerializedName("retail_shelf_value") val retailShelfValue: String = "0",
    @SerializedName("today_gross") val todayGross: String = "0",
    @SerializedName("total_cost_price") val totalCostPrice: String = "0"
)
