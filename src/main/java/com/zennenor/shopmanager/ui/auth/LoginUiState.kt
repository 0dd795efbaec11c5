/*
 * Immutable snapshot of the login form: inputs, chosen role, toggles, loading flag and error
 * messages.
 */
package com.zennenor.shopmanager.ui.auth

/**
 * canSubmit is true only when both fields contain non-whitespace text and nothing is loading; for
 * example, a password of three spaces keeps it false.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val role: LoginRole = LoginRole.OWNER,
    val keepSignedIn: Boolean = true,
    val passwordVisible: Boolean = false,
    val isLoading: Boolean = false,
    val emailError: String? = null,
    val passwordError: String? = null,
    val errorMessage: String? = null
) { val canSubmit get() = email.isNotBlank() && password.isNotBlank() && !isLoading }
