/*
 * Holds one immutable snapshot of the dashboard's figures, with every field given a default so an
 * instance can be built before any data arrives.
 */
package com.zennenor.shopmanager.ui.dashboard

import java.math.BigDecimal

/**
 * Money and percentages use BigDecimal and default to zero; grossChangePercentage and errorMessage
 * default to null, and the lists default to empty.
 */
data class DashboardUiStateData(
    val currentDate: String = "",
    val registerName: String = "Counter 1",
    val registerActive: Boolean = true,

    val todayGross: BigDecimal = BigDecimal.ZERO,
    val grossChangePercentage: BigDecimal? = null,

    val estimatedNetProfit: BigDecimal = BigDecimal.ZERO,
    val profitMarginPercentage: BigDecimal = BigDecimal.ZERO,

    val totalCostPrice: BigDecimal = BigDecimal.ZERO,
    val retailShelfValue: BigDecimal = BigDecimal.ZERO,
    val inventoryGain: BigDecimal = BigDecimal.ZERO,

    val lowStockProducts: List<LowStockProduct> = emptyList(),
    val criticalStockCount: Int = 0,

    val recentSales: List<RecentSale> = emptyList(),

    val errorMessage: String? = null
)
