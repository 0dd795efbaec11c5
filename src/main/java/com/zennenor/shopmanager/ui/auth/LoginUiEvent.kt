/*
 * One-off login outcomes: a successful sign-in carrying the User, or a password-reset request
 * carrying an email.
 */
package com.zennenor.shopmanager.ui.auth

import com.zennenor.shopmanager.domain.model.User

/**
 * Sealed, so an exhaustive `when` must handle both event types.
 */
sealed interface LoginUiEvent {
  data class LoginSuccess(val user: User) : LoginUiEvent
  data class ForgotPassword(val email: String) : LoginUiEvent
}
