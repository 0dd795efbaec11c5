/*
 * Loads the dashboard for an authenticated session and exposes it as a read-only StateFlow. On
 * creation and on each refresh, a coroutine in viewModelScope marks the state as loading and asks
 * the repository for the dashboard. It then either replaces the state with the result or keeps the
 * old data and records an error message. The session's user, business and currency seed the first
 * state and are written over every result.
 */
package com.zennenor.shopmanager.ui.dashboard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.domain.repository.AuthenticatedSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val session: AuthenticatedSession,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    /**
     * Starts with the session fields set, so the screen has them before the first load finishes.
     */
    private val _uiState =
        MutableStateFlow(
            DashboardUiState(
                user = session.user,
                business = session.business,
                currency = session.currency,
            ),
        )

    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        Log.d(TAG, "Dashboard viewmodel initialized")
        loadDashboard()
    }

    fun refresh() {
        loadDashboard()
    }

    /**
     * Each call launches its own coroutine and earlier ones are not cancelled, so when loads
     * overlap, the last update to finish wins.
     */
    private fun loadDashboard() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            try {
                Log.d(TAG, "Calling dashboard repository")
                val dashboardState =
                    dashboardRepository.getDashboard(
                        user = session.user,
                        business = session.business,
                        currency = session.currency,
                    ).also { data ->
                        Log.d(TAG, "Repository returned: ${data}")
                    }

                _uiState.update {
                    // Builds the new state from the repository's result, not from the current
                    // state, then writes the session fields over it so they always match the
                    // session.
                    dashboardState.copy(
                        user = session.user,
                        business = session.business,
                        currency = session.currency,
                        isLoading = false,
                        errorMessage = null
                    )
                }
            } catch (throwable: CancellationException) {
                // Rethrown so that cancellation, such as when the ViewModel is cleared, ends the
                // coroutine instead of showing as an error.
                throw throwable
            } catch (throwable: Exception) {
                _uiState.update {
                    // The earlier dashboard figures stay in place, and a fixed message is used
                    // when the exception carries none.
                    it.copy(
                        isLoading = false,
                        errorMessage = throwable.message ?: "Unable to load dashboard data."
                    )
                }
            }
        }
    }
}
