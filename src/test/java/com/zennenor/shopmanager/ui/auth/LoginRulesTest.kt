/*
 * The login form's submit rule and the role text mapping the sign-in response goes through.
 */
package com.zennenor.shopmanager.ui.auth

import com.zennenor.shopmanager.domain.model.UserRole
import com.zennenor.shopmanager.domain.model.toUserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Plain JUnit tests with no Robolectric runner; they only touch LoginUiState and toUserRole, so
 * they need no Android classes.
 */
class LoginRulesTest {
    @Test
    fun canSubmitNeedsNonBlankEmailAndPasswordAndNoLoading() {
        assertTrue(LoginUiState(email = "a@b.c", password = "x").canSubmit)
        // A whitespace-only field counts as blank, so three spaces fail the same way an empty
        // password would.
        assertFalse(LoginUiState(email = "a@b.c", password = "   ").canSubmit)
        assertFalse(LoginUiState(email = " ", password = "x").canSubmit)
        // Both fields are filled here, yet a request in flight still blocks a second submit.
        assertFalse(LoginUiState(email = "a@b.c", password = "x", isLoading = true).canSubmit)
    }

    @Test
    fun roleTextMapsIgnoringCaseAndRejectsUnknownRoles() {
        assertEquals(UserRole.OWNER, "Owner".toUserRole())
        assertEquals(UserRole.CASHIER, "cashier".toUserRole())
        // Unknown role text throws IllegalArgumentException instead of falling back to some
        // default role.
        assertThrows(IllegalArgumentException::class.java) { "manager".toUserRole() }
    }
}
