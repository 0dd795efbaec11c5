/*
 * Through MainActivity against the stub: a product's details edited and saved, a blank
 * name refused, and Delete confirmed removing the product and popping the screen.
 */
package com.zennenor.shopmanager.ui.products

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.openTab
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDetailsFlowTest {
    /**
     * Order 0 makes the stub rule the outer rule, so the stub is ready before the activity
     * launches under the order 1 rule and is still there while it runs.
     */
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun detailsSaveEditsRefuseABlankNameAndDeleteRemovesTheProductAndPops() {
        // The stub's own product object is captured before the UI runs, and the later assertions
        // read its fields, so they expect the stub to change that same object in place. Its id is
        // still readable after the deletion below.
        val coke = ShopStub.store.products.single { it.label == "Coca-Cola 500ml" }
        rule.signIn()
        rule.openTab("Inventory")
        rule.waitForText("View Catalog")
        // substring = true matches any node whose text contains "View Catalog", not only one with
        // exactly that text.
        rule.onNodeWithText("View Catalog", substring = true).performClick()
        // Waiting for a known product confirms the catalog has loaded before the search is typed.
        rule.waitForText("Milo 400g Tin")
        rule.onNodeWithText("Search products").performTextInput("coca")
        rule.waitForText("Coca-Cola 500ml")
        rule.onNodeWithText("Coca-Cola 500ml").performClick()
        // Profit per unit is selling minus cost: 8.00 − 6.50 = 1.50, with the cost of 6.5
        // confirmed below.
        rule.waitForText("Profit per unit: 1.50")

        rule.onNodeWithText("Name").performTextReplacement("Coca-Cola 500ml PET")
        rule.onNodeWithText("Selling price").performTextReplacement("8.75")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Product updated successfully.")
        assertEquals("Coca-Cola 500ml PET", coke.label)
        // stripTrailingZeros makes the check ignore BigDecimal scale, so 8.750 and 8.75 both read
        // "8.75". Cost, stock and threshold stay at 6.5, 36 and 12 because only the name and price
        // were edited. The !! is there because these fields are nullable.
        assertEquals(
            listOf("8.75", "6.5", "36", "12"),
            listOf(coke.unitPrice, coke.costPrice, coke.inventory, coke.lowStockThreshold).map { it!!.stripTrailingZeros().toPlainString() }
        )
        // The figure is recomputed from the new price: 8.75 − 6.5 = 2.25.
        rule.onNodeWithText("Profit per unit: 2.25", substring = true).assertExists()

        rule.onNodeWithText("Name").performTextClearance()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Product name is required.")
        // The label is unchanged, which proves that the refused save never reached the stub.
        assertEquals("Coca-Cola 500ml PET", coke.label)

        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Delete product?")
        // The screen's button and the dialog's confirm button both read "Delete". The dialog's
        // button is the last such node, so onLast confirms rather than reopening the dialog.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // A positive wait cannot show that something has gone, so this polls until no "Product
        // details" node is left, meaning the screen has been popped.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Product details")).fetchSemanticsNodes().isEmpty() }
        assertEquals(false, ShopStub.store.products.any { it.id == coke.id })
        // With its only match deleted, the catalog shows its empty message.
        rule.waitForText("No products found")
    }
}
