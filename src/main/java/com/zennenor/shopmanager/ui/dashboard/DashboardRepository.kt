/*
 * Declares the suspending contract that builds a complete dashboard state for a given user,
 * business and currency.
 */
package com.zennenor.shopmanager.ui.dashboard

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User

interface DashboardRepository {
    suspend fun getDashboard(
        user: User,
        business: Business,
        currency: Currency
    ): DashboardUiState
}
