/*
 * Through MainActivity against the stub: the products catalog from Inventory, its search,
 * a product added through the sheet, and a tap opening that product's details.
 */
package com.zennenor.shopmanager.ui.products

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
class ProductsFlowTest {
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A positive wait cannot prove that text has disappeared, so this polls up to 10 s until no
     * node carries it.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
    }

    /**
     * The field is scrolled into view first, so that fields lower in the form can be reached
     * before their text is replaced.
     */
    private fun type(label: String, value: String) =
        rule.onNodeWithText(label).performScrollTo().performTextReplacement(value)

    @Test
    fun catalogSearchesAddsAProductToTheStubAndOpensItsDetails() {
        rule.signIn()
        rule.openTab("Inventory")
        rule.waitForText("View Catalog")
        rule.onNodeWithText("View Catalog", substring = true).performClick()
        rule.waitForText("Milo 400g Tin")
        rule.onNodeWithText("Search products").performTextInput("rice")
        // Searching "rice" hides the other products, and the wait shows the filter has applied
        // before the rice product is checked.
        gone("Milo 400g Tin")
        rule.onNodeWithText("Royal Aroma Rice 5kg").assertExists()

        rule.onNodeWithText("Add product").performClick()
        rule.waitForText("New product")
        type("Name", "Sardines 125g")
        type("SKU", "SNK-SARD-125")
        type("Barcode", "6001234000017")
        rule.onNodeWithText("Select category").performScrollTo().performClick()
        // Only the "Snacks" inside the opened popup menu is clicked, not any other node showing
        // that text.
        rule.onNode(hasText("Snacks") and hasAnyAncestor(isPopup())).performClick()
        // The label changing confirms the category was picked before the form is filled further.
        rule.waitForText("Category: Snacks")
        type("Cost price", "7.00")
        type("Selling price", "9.50")
        type("Initial stock", "20")
        type("Unit", "tin")
        type("Low stock threshold", "4")
        rule.onNodeWithText("Save product").performScrollTo().performClick()
        // The "New product" title going away shows that the sheet closed after saving.
        gone("New product")
        // single also checks that exactly one product with this name was added.
        val added = ShopStub.store.products.single { it.label == "Sardines 125g" }
        // Category id 4 is the stub's id for the Snacks category picked above.
        assertEquals(listOf<Any?>(4, "SNK-SARD-125", "6001234000017", "tin"), listOf(added.categoryId, added.sku, added.code, added.inventoryUnit))
        // The values are normalised with stripTrailingZeros, so "7.00" reads "7" and "9.50" reads
        // "9.5", whatever scale the stub keeps.
        assertEquals(
            listOf("7", "9.5", "20", "4"),
            listOf(added.costPrice, added.unitPrice, added.inventory, added.lowStockThreshold).map { it!!.stripTrailingZeros().toPlainString() }
        )

        rule.onNodeWithText("Search products").performTextReplacement("sardines")
        // Waiting on the row's category and SKU line shows the added product listed with its
        // category name.
        rule.waitForText("Snacks · SKU SNK-SARD-125")
        rule.onNodeWithText("Sardines 125g").performClick()
        // Profit per unit is 9.50 − 7.00 = 2.50.
        rule.waitForText("Profit per unit: 2.50")
        rule.onNodeWithText("Product details").assertExists()
    }
}
