/*
 * Holds the app-wide SessionState and drives it through SessionRepository: restoreSession on
 * launch, setSession after a sign-in, clearSession on sign-out. A failed restore or establish
 * leaves the state signed out, so the login screen shows.
 */
package com.zennenor.shopmanager.ui.session

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.AuthenticatedSession
import com.zennenor.shopmanager.domain.repository.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SessionViewModel(
    private val sessionRepository: SessionRepository
) : ViewModel() {
    private val _state = MutableStateFlow(SessionState())
    val state: StateFlow<SessionState> = _state.asStateFlow()

    fun restoreSession() {
        // A recreated activity calls this again; a session already signed in is kept as it is.
        if (_state.value.isAuthenticated) return
        viewModelScope.launch {
            val session = try {
                sessionRepository.restoreSession()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(LOG_TAG, "Session restore failed", e)
                null
            }
            _state.value = session.toState()
        }
    }

    fun setSession(user: User) {
        viewModelScope.launch {
            val session = try {
                sessionRepository.establishSession(user)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Without a business there is no signed-in app to show: drop the new tokens.
                Log.w(LOG_TAG, "Session could not be established", e)
                sessionRepository.clearSession()
                null
            }
            _state.value = session.toState()
        }
    }

    fun clearSession() {
        viewModelScope.launch {
            sessionRepository.clearSession()
            _state.value = SessionState(isLoading = false)
        }
    }

    private fun AuthenticatedSession?.toState(): SessionState =
        if (this == null) SessionState(isLoading = false)
        else SessionState(isLoading = false, isAuthenticated = true, business = business, user = user)

    private companion object {
        const val LOG_TAG = "SessionViewModel"
    }
}
