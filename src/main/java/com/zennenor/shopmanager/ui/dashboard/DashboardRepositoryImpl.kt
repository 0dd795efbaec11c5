/*
 * Fetches dashboard figures from the remote API, maps them, and merges them with the caller's
 * user, business and currency into one DashboardUiState. The API call takes no arguments, so those
 * three inputs never change what is fetched.
 */
package com.zennenor.shopmanager.ui.dashboard

import com.zennenor.shopmanager.data.remote.api.DashboardApi
import com.zennenor.shopmanager.data.remote.mapper.toDashboardUiStateData
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User

class DashboardRepositoryImpl(private val dashboardApi: DashboardApi) : DashboardRepository {
    override suspend fun getDashboard(
        user: User,
        business: Business,
        currency: Currency
    ): DashboardUiState {
        // Suspends on the network call; nothing here catches its exceptions, so they reach the
        // caller.
        val response = dashboardApi.getDashboard()
        val data = response.data.toDashboardUiStateData()
        // Only user, business and currency come from the parameters; every other field,
        // errorMessage included, is copied from the mapped response.
        return DashboardUiState(
            user = user,
            business = business,
            currency = currency,
            currentDate = data.currentDate,
            todayGross = data.todayGross,
            grossChangePercentage = data.grossChangePercentage,
            estimatedNetProfit = data.estimatedNetProfit,
            profitMarginPercentage = data.profitMarginPercentage,
            totalCostPrice = data.totalCostPrice,
            retailShelfValue = data.retailShelfValue,
            inventoryGain = data.inventoryGain,
            lowStockProducts = data.lowStockProducts,
            criticalStockCount = data.criticalStockCount,
            recentSales = data.recentSales,
            errorMessage = data.errorMessage
        )
    }
}
