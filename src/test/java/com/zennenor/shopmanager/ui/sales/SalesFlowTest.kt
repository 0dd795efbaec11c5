/*
 * Through MainActivity against the stub: a sale of two products (one picked with price and
 * quantity, one quick-added) paid by mobile money, and the messages for an empty basket and an
 * out-of-stock product.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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

@RunWith(RobolectricTestRunner::class)
class SalesFlowTest {
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This reads the stub's current stock for the product as an Int.
     */
    private fun stock(label: String) = ShopStub.store.products.first { it.label == label }.inventory.toInt()

    private fun openSales() {
        // The sale is made as a cashier account, not as the account that signIn uses by default.
        rule.signIn("cashier@shop.test", "cashier123")
        rule.openTab("Sales")
        rule.waitForText("Coca-Cola 500ml")
    }

    /**
     * The quick-add button is found by its content description. The helper waits up to 15 s for
     * it, because the list may still be loading.
     */
    private fun quickAdd(label: String) {
        val node = hasContentDescription("Quick add $label")
        rule.waitUntil(15_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(node).performClick()
    }

    @Test
    fun recordingTwoProductsStoresTheSaleLowersStockAndEmptiesTheBasket() {
        openSales()
        rule.onNodeWithText("Search item by name", substring = true).performClick()
        rule.onNodeWithText("Search products").performTextInput("Milo")
        // Quick add puts in one unit at the listed price, which is 45 according to the line
        // checked below.
        quickAdd("Milo 400g Tin")
        rule.onNodeWithText("Search products").performTextReplacement("Coca")
        // Tapping the product opens its price and quantity inputs, so this line can be added at a
        // custom price.
        rule.onNodeWithText("Coca-Cola 500ml").performClick()
        rule.onNodeWithText("Price").performTextReplacement("7.50")
        rule.onNodeWithText("Quantity").performTextReplacement("3")
        rule.onNodeWithText("Add to Basket", substring = true).performClick()
        // The payment option sits lower in the lazy list, so the list is scrolled to it before the
        // tap.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Mobile money"))
        rule.onNodeWithText("Mobile money").performClick()
        // 4 items = 1 Milo + 3 Coca-Cola.
        rule.onNodeWithText("4 items").assertExists()
        // 45 + 3 × 7.50 = 67.50.
        rule.onNodeWithText("67.50", substring = true).assertExists()
        val before = ShopStub.store.transactions.size

        rule.onNodeWithText("Record sale").performClick()
        rule.waitForText("Sale recorded")
        rule.onNodeWithText("0 items").assertExists()
        // Exactly one transaction is added to the stub.
        assertEquals(before + 1, ShopStub.store.transactions.size)
        val sale = ShopStub.store.transactions.last()
        // The sale stores the API name of the payment method and cashier id 2.
        assertEquals("mobile" to 2, sale.paymentMethod to sale.cashierId)
        // The lines are in the order they entered the basket. Prices are normalised so that a
        // stored scale does not matter.
        assertEquals(
            listOf(Triple("Milo 400g Tin", "1", "45"), Triple("Coca-Cola 500ml", "3", "7.5")),
            sale.lines.map { Triple(it.productName, it.quantity.toPlainString(), it.unitPrice.stripTrailingZeros().toPlainString()) }
        )
        // compareTo ignores scale, so 67.5 and 67.50 are equal here.
        assertEquals(0, BigDecimal("67.50").compareTo(sale.amount))
        // Stock drops by the quantities sold: Coca-Cola from 36 to 33, and Milo by one to 23.
        assertEquals(23 to 33, stock("Milo 400g Tin") to stock("Coca-Cola 500ml"))
    }

    @Test
    fun emptyBasketAndOutOfStockProductShowTheirMessages() {
        openSales()
        val before = ShopStub.store.transactions.size
        rule.onNodeWithText("Record sale").performClick()
        rule.waitForText("Basket is empty")
        // The Compose test clock is moved on 6 seconds, so that time-based UI from the first
        // message runs on before the next step.
        rule.mainClock.advanceTimeBy(6000)

        // Key Soap Bar sits further down the lazy list, so the list is scrolled to its quick-add
        // button.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Quick add Key Soap Bar"))
        quickAdd("Key Soap Bar")
        rule.waitForText("Key Soap Bar is out of stock.")
        rule.onNodeWithText("0 items").assertExists()
        // The refused add leaves the basket empty, and no sale reaches the stub.
        assertEquals(before, ShopStub.store.transactions.size)
    }
}
