/*
 * Holds the login form as LoginUiState and signs in through LoginRepository. Success goes out once
 * as LoginUiEvent.LoginSuccess; a refusal becomes errorMessage, taken from the "message" of the
 * server's error body when there is one, else from the exception.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.zennenor.shopmanager.domain.repository.LoginRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The form lives only in uiState. Every handler copies it through update, and login reads one
 * snapshot of it.
 */
class LoginViewModel(
    private val loginRepository: LoginRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    // A channel keeps an event until the route collects it, and hands each one out only once.
    private val _events = Channel<LoginUiEvent>(Channel.BUFFERED)
    val events: Flow<LoginUiEvent> = _events.receiveAsFlow()

    /**
     * Editing a field clears only that field's own error. errorMessage stays until clearError or
     * the next login.
     */
    fun onEmailChanged(email: String) = _uiState.update { it.copy(email = email, emailError = null) }

    fun onPasswordChanged(password: String) =
        _uiState.update { it.copy(password = password, passwordError = null) }

    fun onRoleChanged(role: LoginRole) = _uiState.update { it.copy(role = role) }

    fun onKeepSignedInChanged(keepSignedIn: Boolean) = _uiState.update { it.copy(keepSignedIn = keepSignedIn) }

    fun onPasswordVisibilityChanged(visible: Boolean) = _uiState.update { it.copy(passwordVisible = visible) }

    fun clearError() = _uiState.update { it.copy(errorMessage = null) }

    fun onForgotPasswordClick() {
        // send suspends, hence the coroutine. The email goes out trimmed, so surrounding spaces
        // never reach the forgot-password flow.
        viewModelScope.launch { _events.send(LoginUiEvent.ForgotPassword(_uiState.value.email.trim())) }
    }

    fun login() {
        val state = _uiState.value
        if (!state.canSubmit) return
        // isLoading is set before the coroutine starts, so the state already reads as loading when
        // login returns.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            // The request uses the snapshot taken above, so edits made while it runs are not sent.
            // The password goes as typed, spaces included, while the email is trimmed.
            loginRepository.login(state.email.trim(), state.password, state.keepSignedIn)
                .onSuccess { result ->
                    _uiState.update { it.copy(isLoading = false) }
                    // Loading is cleared before the event goes out, so the state no longer reads
                    // as loading when the success is handled.
                    _events.send(LoginUiEvent.LoginSuccess(result.user))
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, errorMessage = error.toErrorMessage()) }
                }
        }
    }

    /**
     * Picks the server's "message" when it is non-blank, else the exception's own message, else
     * "Sign in failed". A 401 whose body is {"message":"Wrong password"} shows that text. A body
     * that is not a JSON object makes parsing fail inside runCatching, so Retrofit's "HTTP 401
     * ..." message is used instead.
     */
    private fun Throwable.toErrorMessage(): String {
        val body = (this as? HttpException)?.response()?.errorBody()?.string()
        val serverMessage = body?.let {
            runCatching { JsonParser.parseString(it).asJsonObject.get("message")?.asString }.getOrNull()
        }
        return serverMessage?.takeIf { it.isNotBlank() } ?: message ?: "Sign in failed"
    }
}
