/*
 * Through MainActivity against the stub: the inventory's products, summary and stock
 * filter, a restock from the dialog, and a batch stock-in from the picker to Confirm and Discard.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.openTab
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.waitForText
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class InventoryFlowTest {
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * first throws if the stub has no product with that label, failing the test at once.
     */
    private fun product(label: String) = ShopStub.store.products.first { it.label == label }

    /**
     * The comparison ignores scale, so "7" matches 7.00.
     */
    private fun assertDecimal(expected: String, actual: BigDecimal) = assertEquals(0, BigDecimal(expected).compareTo(actual))

    /**
     * A lazy list composes only the rows near the screen, so this scrolls the one scrollable list
     * until a node with the text exists. Only then can onNodeWithText find it.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    /** A filter chip: its label and its count are texts of one merged node. */
    private fun chip(label: String, count: Int) =
        rule.onNode(hasText(label, substring = false) and hasText("$count", substring = false))

    private fun openInventory() {
        rule.signIn()
        rule.openTab("Inventory")
        // The search field appearing marks the inventory screen as loaded.
        rule.waitForText("Search inventory")
    }

    // Wider than 320dp, a text field in a dialog never lets Compose idle under Robolectric
    // (robolectric/robolectric#8460), so the restock dialog runs at that width.
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun inventoryShowsStubFiguresFiltersOutOfStockAndRestocksFromTheDialog() {
        openInventory()
        // Seeded stock x cost = 2237.00, x price = 2692.00; Frytol and Digestive are low, Key Soap is out.
        rule.waitForText("GH₵2,237.00")
        rule.onNodeWithText("GH₵2,692.00").assertExists()
        // 2,692.00 − 2,237.00 = 455.00. The figure sits inside a longer text, hence the substring
        // match.
        rule.onNodeWithText("GH₵455.00", substring = true).assertExists()
        chip("All", 6).assertExists()
        chip("Low Stock", 2).assertExists()
        chip("Out of Stock", 1).assertExists()
        scrollTo("Milo 400g Tin")
        // The stock is shown as the count followed by the unit.
        rule.onNodeWithText("24 tin").assertExists()

        scrollTo("Out of Stock")
        rule.onNodeWithText("Out of Stock").performClick()
        // The Out of Stock filter leaves only the soap.
        rule.waitForText("Products (1)")
        rule.onAllNodesWithText("Milo 400g Tin").assertCountEquals(0)
        scrollTo("Key Soap Bar")
        rule.onNodeWithContentDescription("Restock Key Soap Bar").performClick()
        // The dialog starts with the soap's cost price of 4.00 filled in.
        rule.onNodeWithText("4.00").assertExists()
        rule.onNodeWithText("Quantity").performTextInput("7")
        rule.onNodeWithText("Restock").performClick()
        // The dialog has its own window root, so a single remaining root means the dialog closed.
        rule.waitUntil(10_000) { rule.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
        assertDecimal("7", product("Key Soap Bar").inventory)

        // Seven bars at 4.00 now count in the cost; the restocked soap is low, no longer out.
        rule.waitForText("Products (0)")
        scrollTo("All")
        rule.onNodeWithText("All").performClick()
        chip("Out of Stock", 0).assertExists()
        scrollTo("Key Soap Bar")
        rule.waitForText("7 bar")
        scrollTo("Total cost value")
        // 2,237.00 + 7 × 4.00 = 2,265.00.
        rule.onNodeWithText("GH₵2,265.00").assertExists()
    }

    @Test
    fun batchStockInAddsPickedProductsDiscardsAndRefusesAnEmptyBatch() {
        openInventory()
        // The button's text holds more than "Stock In", so a substring match is used.
        rule.onNodeWithText("Stock In", substring = true).performClick()
        rule.waitForText("Add Product to Batch")
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForText("Add at least one product")
        rule.onNodeWithText("Dismiss").performClick()

        // The picker closes once a product is chosen, and the wait for its search field to
        // disappear confirms it.
        fun pick(query: String, label: String) {
            scrollTo("Add Product to Batch")
            rule.onNodeWithText("Add Product to Batch").performClick()
            rule.waitForText("Search products")
            rule.onNodeWithText("Search products").performTextInput(query)
            rule.waitForText(label)
            rule.onNodeWithText(label).performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Search products").fetchSemanticsNodes().isEmpty() }
        }
        pick("Rice", "Royal Aroma Rice 5kg")
        rule.onNodeWithText("Save Draft / Discard Batch").performClick()
        // Discarding drops the rice line from the batch, so the rice name disappears.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Royal Aroma Rice 5kg").fetchSemanticsNodes().isEmpty() }

        scrollTo("Add Product to Batch")
        rule.onNodeWithText("Add Product to Batch").performClick()
        rule.onNodeWithText("Search products").performTextInput("zzz")
        rule.waitForText("No products found")
        rule.onNodeWithText("Search products").performTextReplacement("")
        // With the query cleared, the full list is back and Milo is chosen from it directly.
        rule.onNodeWithText("Milo 400g Tin").performClick()
        pick("coca", "Coca-Cola 500ml")
        scrollTo("Milo 400g Tin")
        // Milo was added first, so its fields are the first Quantity and Unit cost nodes.
        rule.onAllNodesWithText("Quantity")[0].performTextReplacement("5")
        rule.onAllNodesWithText("Unit cost")[0].performTextReplacement("40")
        scrollTo("Payment method") // brings the whole Coca-Cola card into view
        // Coca-Cola's line starts at 1; two taps on the last card's button bring it to 3.
        repeat(2) { rule.onAllNodesWithContentDescription("Increase quantity").onLast().performClick() }
        // 5 x 40.00 + 3 x 6.50
        scrollTo("Inbound cost")
        rule.waitForText("GH₵219.50")

        rule.onNodeWithText("Confirm").performClick()
        // The batch lines vanish only after Confirm succeeds and the batch is cleared.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Quantity").fetchSemanticsNodes().isEmpty() }
        assertDecimal("29", product("Milo 400g Tin").inventory)
        // The batch's unit cost of 40 becomes Milo's new cost price.
        assertDecimal("40", product("Milo 400g Tin").costPrice)
        // The figure is the seeded count plus the three units received.
        assertDecimal("39", product("Coca-Cola 500ml").inventory)
        // The rice is left unchanged because its batch was discarded before Confirm.
        assertDecimal("10", product("Royal Aroma Rice 5kg").inventory)
    }
}
