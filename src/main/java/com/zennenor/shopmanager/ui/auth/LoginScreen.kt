/*
 * Stateless sign-in form drawn from a LoginUiState: email and password fields (the password with a
 * show/hide toggle), role chips, keep-signed-in, the Sign in button enabled by canSubmit, and text
 * buttons for forgot password, creating a shop, biometrics and PIN. Every input goes to a callback.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own. Each callback gets the value asked for, and nothing on screen changes
 * until the caller writes it back into uiState and the screen recomposes.
 */
@Composable
fun LoginScreen(
    uiState: LoginUiState,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onRoleChanged: (LoginRole) -> Unit,
    onKeepSignedInChanged: (Boolean) -> Unit,
    onPasswordVisibilityChanged: (Boolean) -> Unit,
    onSignIn: () -> Unit,
    onForgotPassword: () -> Unit,
    onCreateShop: () -> Unit,
    onUseBiometrics: () -> Unit,
    onUsePin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Scroll comes before padding, so the 24dp inset scrolls with the form. The scroll keeps the
    // lower buttons reachable on short screens or when the keyboard takes space.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Shop Manager", style = MaterialTheme.typography.headlineMedium)
        Text("Welcome back", style = MaterialTheme.typography.bodyMedium)

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per LoginRole entry, in declaration order. The label lowercases the enum
            // name and capitalises its first letter, so an entry named CASHIER would read
            // "Cashier". Tapping the selected chip sends the same role again.
            LoginRole.entries.forEach { role ->
                FilterChip(
                    selected = uiState.role == role,
                    onClick = { onRoleChanged(role) },
                    label = { Text(role.name.lowercase().replaceFirstChar { it.uppercase() }) }
                )
            }
        }

        // The email keyboard only changes the keys offered. The text goes out exactly as typed,
        // and trimming is left to whoever receives onEmailChanged.
        OutlinedTextField(
            value = uiState.email,
            onValueChange = onEmailChanged,
            label = { Text("Email") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth()
        )
        // The mask follows uiState.passwordVisible alone. The trailing button sends its negation,
        // so one tap flips it once the state is written back.
        OutlinedTextField(
            value = uiState.password,
            onValueChange = onPasswordChanged,
            label = { Text("Password") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = if (uiState.passwordVisible) VisualTransformation.None
            else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { onPasswordVisibilityChanged(!uiState.passwordVisible) }) {
                    // The icon names the action a tap will take: the crossed eye while the
                    // password shows, the open eye while it is masked.
                    Icon(
                        imageVector = if (uiState.passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = if (uiState.passwordVisible) "Hide password" else "Show password"
                    )
                }
            },
            modifier = Modifier.fillMaxWidth()
        )

        // weight(1f) on the label takes the spare width, pushing "Forgot password?" to the end of
        // the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = uiState.keepSignedIn, onCheckedChange = onKeepSignedInChanged)
            Text("Keep me signed in", modifier = Modifier.weight(1f))
            TextButton(onClick = onForgotPassword) { Text("Forgot password?") }
        }

        // canSubmit is false while a sign-in runs, so the disabled button is the loading cue.
        Button(onClick = onSignIn, enabled = uiState.canSubmit, modifier = Modifier.fillMaxWidth()) {
            // The button only reports the tap. Validation, loading and errors are left to the
            // handler of onSignIn and to whatever it writes into uiState.
            Text("Sign in")
        }

        // SpaceBetween puts the two sign-in alternatives at opposite edges of the full-width row.
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = onUseBiometrics) { Text("Use biometrics") }
            TextButton(onClick = onUsePin) { Text("Use PIN") }
        }
        // align comes from the Column scope and centres only this button. The other children stay
        // at the start.
        TextButton(onClick = onCreateShop, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Create a shop")
        }
    }
}
