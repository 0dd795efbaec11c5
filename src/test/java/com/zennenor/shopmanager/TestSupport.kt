/*
 * Shared test support: the stub backend started in this JVM and re-seeded before each test, and the
 * steps a user takes to sign in through the login screen.
 */
package com.zennenor.shopmanager

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zennenor.shopmanager.stub.ShopStub
import org.junit.rules.ExternalResource

const val OWNER_EMAIL = "owner@shop.test"
const val OWNER_PASSWORD = "owner123"

/** Starts the stub once per JVM and re-seeds it before each test; order it before the compose rule. */
class StubRule : ExternalResource() {
    override fun before() {
        ShopStub.start()
        ShopStub.reset()
    }
}

/** Waits until a node with this text (substring) exists. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = true, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) {
        onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Signs in through the login screen as a user would, and waits for the dashboard. */
fun ComposeTestRule.signIn(email: String = OWNER_EMAIL, password: String = OWNER_PASSWORD) {
    waitForText("Sign in")
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Sign in").performClick()
    waitForText(DASHBOARD_MARKER)
}

const val DASHBOARD_MARKER = "Today's Gross"

/** Taps a bottom-bar tab (its icon's description is the tab's label). */
fun ComposeTestRule.openTab(label: String) {
    onNodeWithContentDescription(label, useUnmergedTree = true).performClick()
}
