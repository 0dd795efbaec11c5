/*
 * Connects LoginViewModel to LoginScreen. The view model's state is collected with lifecycle
 * awareness, its error message is shown in a snackbar and then cleared, and its one-shot events go
 * to the navigation callbacks. Form input goes to view model methods, while shop registration,
 * biometric and PIN login go straight to the caller.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zennenor.shopmanager.domain.model.User

@Composable
fun LoginRoute(
    viewModel: LoginViewModel,
    onLoginSuccess: (User) -> Unit,
    onForgotPassword: (String) -> Unit,
    onRegisterShop: () -> Unit,
    onBiometricLogin: () -> Unit,
    onPinLogin: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same snackbar host survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the message, so it reruns only when the text changes. showSnackbar suspends until
    // the snackbar is dismissed, so clearError runs afterwards; resetting to null lets an
    // identical message show again later.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.clearError()
        }
    }

    // Collects once per view model instance and stops when this composable leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is LoginUiEvent.LoginSuccess -> onLoginSuccess(event.user)
                is LoginUiEvent.ForgotPassword -> onForgotPassword(event.email)
            }
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        LoginScreen(
            uiState = uiState,
            onEmailChanged = viewModel::onEmailChanged,
            onPasswordChanged = viewModel::onPasswordChanged,
            onRoleChanged = viewModel::onRoleChanged,
            onKeepSignedInChanged = viewModel::onKeepSignedInChanged,
            onPasswordVisibilityChanged = viewModel::onPasswordVisibilityChanged,
            onSignIn = viewModel::login,
            onForgotPassword = viewModel::onForgotPasswordClick,
            onCreateShop = onRegisterShop,
            onUseBiometrics = onBiometricLogin,
            onUsePin = onPinLogin,
            modifier = Modifier.padding(innerPadding)
        )
    }
}
