/*
 * Through MainActivity against the stub: the dashboard's figures as the stub computes them
 * from its stored sales and products, refresh after a new sale, and the low-stock and New Sale
 * shortcuts.
 */
package com.zennenor.shopmanager.ui.dashboard

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.google.gson.JsonParser
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.stub.StubTransaction
import com.zennenor.shopmanager.waitForText
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.util.Locale
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The seeded business's currency: "GH₵" before the amount, two decimals. */
fun ghs(amount: BigDecimal): String = "GH₵" + DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(amount)

/**
 * Sums transaction amounts starting from zero, so an empty list totals 0.
 */
fun List<StubTransaction>.total(): BigDecimal = fold(BigDecimal.ZERO) { a, t -> a + t.amount }

/** Waits for a node whose whole text is this. */
fun ComposeTestRule.waitForExact(text: String) = waitForText(text, substring = false)

/**
 * Scrolls the single scrollable container until a node with exactly this text is composed. onNode
 * fails if more than one node offers a scroll action.
 */
fun ComposeTestRule.scrollTo(text: String) {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = false))
}

@RunWith(RobolectricTestRunner::class)
class DashboardFlowTest {
    @get:Rule(order = 0)
    val stub = StubRule()

    /**
     * This rule launches MainActivity itself, after the order-0 stub rule has re-seeded the store.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun dashboardShowsStubFiguresRefreshesAfterASaleAndItsShortcutsOpenTheirScreens() {
        // Expected figures are computed from the stub's own seeded data, so the assertions follow
        // the seed rather than fixed numbers.
        val store = ShopStub.store
        val today = LocalDate.now()
        val todays = store.transactions.filter { it.date == today }
        val gross = todays.total()
        val yesterday = store.transactions.filter { it.date == today.minusDays(1) }.total()
        val net = gross - todays.fold(BigDecimal.ZERO) { a, t -> a + t.cogs }
        val stocked = store.products.filter { it.inventory.signum() > 0 }
        val cost = stocked.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.costPrice }
        val retail = stocked.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.unitPrice }
        // Low stock means a threshold is set and inventory is at or below it, so a product with no
        // threshold never counts.
        val low = store.products.filter { p -> p.lowStockThreshold?.let { p.inventory <= it } == true }
        // Rounds twice: first to two places, then to one, both HALF_UP. For example, part 30 over
        // whole 120 gives 25.00 and prints 25.0, while a ratio of 12.3456 gives 12.35 and then
        // 12.4.
        val pct = { part: BigDecimal, whole: BigDecimal ->
            (part * BigDecimal(100)).divide(whole, 2, RoundingMode.HALF_UP).setScale(1, RoundingMode.HALF_UP).toPlainString()
        }

        rule.signIn()
        rule.waitForExact(ghs(gross))
        // The plus sign is written literally, so this expects today's seeded gross to be at or
        // above yesterday's.
        rule.waitForExact("+${pct(gross - yesterday, yesterday)}% vs yesterday")
        rule.waitForExact(ghs(net))
        rule.waitForExact("Margin ${pct(net, gross)}%")
        listOf(cost, retail, retail - cost).forEach { rule.waitForExact(ghs(it)) }

        val owner = store.users.first { it.role == "owner" }
        val sale = JsonParser.parseString("""{"payment_method":"cash","items":[{"product_id":1,"quantity":2}]}""").asJsonObject
        // Records a cash sale of two units of product 1 straight into the store while holding the
        // store's monitor, then keeps the amount the stub charged.
        val added = synchronized(store) { store.recordSale(owner, sale) }.amount
        // The dashboard only shows the new sale after Refresh, and its gross should then have
        // grown by exactly that amount.
        rule.onNodeWithContentDescription("Refresh").performClick()
        rule.waitForExact(ghs(gross + added))

        rule.scrollTo("${low.size} critical")
        // Takes the first low-stock product from the seed; first() throws if the seed has none.
        val product = low.first()
        rule.scrollTo(product.label)
        rule.onNode(hasText(product.label, substring = false) and hasClickAction()).performClick()
        rule.waitForText("Product details")
        // The details screen loads on its own; an editable field that contains the label shows the
        // form has been filled.
        rule.waitUntil(15_000) {
            rule.onAllNodes(hasSetTextAction() and hasText(product.label)).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithContentDescription("Back").performClick()

        rule.scrollTo("New Sale")
        rule.onNodeWithText("New Sale").performClick()
        rule.waitForExact("Record sale")
        rule.waitForExact("New sale")
    }
}
