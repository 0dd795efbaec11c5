/*
 * Builds DashboardViewModel with its session and repository, which a no-argument constructor could
 * not receive.
 */
package com.zennenor.shopmanager.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.repository.AuthenticatedSession

class DashboardViewModelFactory(
    private val session: AuthenticatedSession,
    private val dashboardRepository: DashboardRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DashboardViewModel::class.java)) {
            // This unchecked cast holds because the check above confirmed that T is
            // DashboardViewModel or a supertype of it.
            return DashboardViewModel(session, dashboardRepository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
