/*
 * Composable screen for the forgot-password route; it renders one fixed text label.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ForgotPasswordRoute() {
    Text("Forgot Password")
}
