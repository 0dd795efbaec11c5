package com.zennenor.shopmanager.ui.dashboard

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import java.math.BigDecimal

/**
 * State holding all dashboard scalar metrics, low-stock subsets, and active cash register details.
 */
data class DashboardUiState(
    // Header Information
    val user: User,
    val business: Business,
    val currency: Currency,
    val currentDate: String = "",
    val registerName: String = "Counter 1",
    val registerActive: Boolean = true,
    val isSyncing: Boolean = false,

    // KPI Trackers
    val todayGross: BigDecimal = BigDecimal.ZERO,
    val grossChangePercentage: BigDecimal? = null,
    val estimatedNetProfit: BigDecimal = BigDecimal.ZERO,
    val profitMarginPercentage: BigDecimal = BigDecimal.ZERO,
    val totalCostPrice: BigDecimal = BigDecimal.ZERO,
    val retailShelfValue: BigDecimal = BigDecimal.ZERO,
    val inventoryGain: BigDecimal = BigDecimal.ZERO,

    // Inventory listings
    val lowStockProducts: List<LowStockProduct> = emptyList(),
    val criticalStockCount: Int = 0,

    // Recent feed
    val recentSales: List<RecentSale> = emptyList(),

    // General Status Flags
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
