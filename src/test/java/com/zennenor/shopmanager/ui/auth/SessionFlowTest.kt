/*
 * Through MainActivity against the stub: launch, sign in (with and without keep-signed-in),
 * restore a stored session (and keep it through a failed restore), sign out, and the bottom-bar tabs.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zennenor.shopmanager.DASHBOARD_MARKER
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.ShopManagerApp
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.core.auth.TokenManager
import com.zennenor.shopmanager.core.auth.TokenStorage
import com.zennenor.shopmanager.data.remote.api.BusinessApi
import com.zennenor.shopmanager.domain.repository.SessionRepositoryImpl
import com.zennenor.shopmanager.openTab
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.waitForText
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs MainActivity, Compose and the app's TokenManager inside the JVM under Robolectric, talking
 * to ShopStub.
 */
@RunWith(RobolectricTestRunner::class)
class SessionFlowTest {
    /**
     * Order 0 starts and re-seeds the stub before the compose rule at order 1 attaches, so every
     * test sees the same seeded users.
     */
    @get:Rule(order = 0)
    val stub = StubRule()

    /**
     * The empty rule launches no activity itself. Each test starts MainActivity through launch(),
     * which lets a test store tokens before launch, and use closes the scenario at the end.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * A getter, so each read returns the running application whose tokenManager the activity also
     * uses.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ShopManagerApp>()

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    @Test
    fun launchShowsLoginThenSignInReachesDashboardAndStoresTokens() {
        launch().use {
            rule.waitForText("Sign in")
            // Sign in stays disabled with both fields empty and with only the email filled, which
            // checks canSubmit through the real screen.
            rule.onNodeWithText("Sign in").assertIsNotEnabled()
            rule.onNodeWithText("Email").performTextInput("owner@shop.test")
            rule.onNodeWithText("Sign in").assertIsNotEnabled()
            rule.onNodeWithText("Password").performTextInput("owner123")
            rule.onNodeWithText("Sign in").assertIsEnabled().performClick()
            rule.waitForText(DASHBOARD_MARKER)
            rule.waitForText("Mensah Provisions")
            val token = app.tokenManager.storage.accessToken
            // The token saved in storage must map, in the stub's token table, to the owner who
            // just signed in.
            assertEquals("Ama Mensah", ShopStub.store.userForToken(token)?.name)
        }
    }

    @Test
    fun signInWithoutKeepSignedInHoldsTheTokenForThisProcessOnly() {
        launch().use {
            rule.waitForText("Keep me signed in")
            // The toggleable node is taken to be the keep-signed-in switch, and clicking it turns
            // keep-signed-in off.
            rule.onNode(isToggleable()).performClick()
            rule.signIn()
            assertTrue(app.tokenManager.hasSession())
            // A new TokenStorage reads only what was persisted, so null here means the token lives
            // only in the running process's tokenManager.
            assertNull(TokenStorage(app).accessToken)
        }
    }

    @Test
    fun wrongPasswordShowsTheServersRefusalAndStaysOnLogin() {
        launch().use {
            rule.waitForText("Sign in")
            rule.onNodeWithText("Email").performTextInput("owner@shop.test")
            rule.onNodeWithText("Password").performTextInput("wrong")
            rule.onNodeWithText("Sign in").performClick()
            rule.waitForText("Invalid email or password")
            rule.onNodeWithText("Sign in").assertExists()
            assertFalse(app.tokenManager.hasSession())
        }
    }

    @Test
    fun storedTokensSkipLoginAndARefusedTokenIsCleared() {
        val owner = ShopStub.store.users.first { it.email == "owner@shop.test" }
        // issueToken registers a token the stub accepts, so the launch restores the session and
        // lands on the dashboard without the login screen.
        app.tokenManager.storage.saveTokens(ShopStub.store.issueToken(owner), "refresh")
        launch().use { rule.waitForText(DASHBOARD_MARKER) }

        // On the second launch the stub rejects the stored token, so the restore must clear it and
        // show login.
        app.tokenManager.storage.saveTokens("revoked-token", "refresh")
        launch().use {
            rule.waitForText("Sign in")
            assertFalse(app.tokenManager.hasSession())
        }
    }

    @Test
    fun aRestoreCutOffOnTheWayKeepsTheStoredTokens() {
        // Builds a repository outside the activity. Both calls on this BusinessApi throw
        // IOException, which imitates having no network.
        val tokens = TokenManager(TokenStorage(app)).apply { storage.saveTokens("stored-token", "refresh") }
        val offline = object : BusinessApi {
            override suspend fun getCurrentUser() = throw IOException("offline")
            override suspend fun getMyBusiness() = throw IOException("offline")
        }
        // The IOException escapes restoreSession, where SessionViewModel would log it and show
        // login. The stored token must still be there afterwards, so a later launch can try again.
        assertThrows(IOException::class.java) { runBlocking { SessionRepositoryImpl(offline, tokens).restoreSession() } }
        assertEquals("stored-token", TokenStorage(app).accessToken)
    }

    @Test
    fun tabsSwitchScreensAndSignOutFromSalesAndExpensesReturnsToLogin() {
        launch().use {
            rule.signIn()
            rule.openTab("Inventory")
            rule.waitForText("Search inventory")
            rule.openTab("Expenses")
            rule.waitForText("Record expense")
            // Expenses signs out through a Logout icon and Sales through a Sign out button; both
            // paths must clear the session.
            rule.onNodeWithContentDescription("Logout").performClick()
            rule.waitForText("Sign in")
            assertFalse(app.tokenManager.hasSession())

            rule.signIn()
            rule.openTab("Sales")
            rule.waitForText("New sale")
            rule.onNodeWithText("Sign out").performClick()
            rule.waitForText("Sign in")
            assertFalse(app.tokenManager.hasSession())
            // Signing in again right after a sign-out, in the same activity, has to work.
            rule.signIn()
            assertTrue(app.tokenManager.hasSession())
        }
    }
}
