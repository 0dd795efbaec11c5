/*
 * Through MainActivity against the stub: the dashboard's profit card opens the month's
 * breakdown as the stub computes it from stored sales and expenses; a payment method filter
 * narrows the records, Export CSV hands them to a share chooser, and the previous month shows.
 */
package com.zennenor.shopmanager.ui.profit

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.ui.dashboard.ghs
import com.zennenor.shopmanager.ui.dashboard.scrollTo
import com.zennenor.shopmanager.ui.dashboard.total
import com.zennenor.shopmanager.ui.dashboard.waitForExact
import com.zennenor.shopmanager.waitForText
import java.math.BigDecimal
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfitFlowTest {
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter reads ShopStub.store each time instead of keeping the value from when the test
     * class was built.
     */
    private val store get() = ShopStub.store

    /** Checks the month's label, revenue, expenses and net profit, and the records' count (scrolling to each). */
    private fun checkMonth(ym: YearMonth, method: String?) {
        // The expected figures come from the stub's data for the month. Revenue is the
        // transactions' total. Gross is revenue minus their summed COGS. Operating expenses are
        // the month's expenses. Net is gross minus operating expenses.
        val month = store.transactions.filter { YearMonth.from(it.date) == ym }
        val revenue = month.total()
        val gross = revenue - month.fold(BigDecimal.ZERO) { a, t -> a + t.cogs }
        val opex = store.expenses.filter { YearMonth.from(it.date) == ym }.fold(BigDecimal.ZERO) { a, e -> a + e.amount }
        // Locale.US keeps the month name in English whatever the JVM's default locale is.
        rule.waitForExact(ym.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)))
        // With no method every sale in the month counts; otherwise only sales whose paymentMethod
        // matches the given API name count.
        val records = "Sales Records (${month.count { method == null || it.paymentMethod == method }})"
        (listOf(revenue, opex, gross - opex).map(::ghs) + records).forEach { text ->
            rule.waitUntil(15_000) { runCatching { rule.scrollTo(text) }.isSuccess }
        }
    }

    @Test
    fun profitCardOpensTheMonthThenFilterExportAndPreviousMonthFollowTheStub() {
        // Robolectric's shadow of the application records the activities started, so the export's
        // intent can be inspected.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        rule.signIn()
        rule.onNodeWithText("Profit Breakdown").performClick()
        rule.waitForText("Gross Profit")
        val now = YearMonth.now()
        checkMonth(now, null)

        rule.scrollTo("Mobile Money")
        rule.onNodeWithText("Mobile Money").performClick()
        // The chip reads "Mobile Money", but the records are matched on the API value "mobile".
        checkMonth(now, "mobile")
        val mobile = store.transactions.filter { YearMonth.from(it.date) == now && it.paymentMethod == "mobile" }

        // Activities already queued are drained, so the next started activity must come from the
        // export.
        while (app.nextStartedActivity != null) Unit
        // The scrollable container is scrolled until the Export CSV button is composed and
        // visible.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Export CSV"))
        rule.onNodeWithContentDescription("Export CSV").performClick()
        rule.waitUntil(15_000) { app.peekNextStartedActivity() != null }
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/csv", send.action to send.type)
        val csv = send.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        // The CSV has a header plus one row per sale line of the filtered transactions, not one
        // row per transaction.
        assertEquals(1 + mobile.sumOf { it.lines.size }, csv.size)
        // Each row begins with the quoted transaction id and contains the quoted product name.
        mobile.flatMap { t -> t.lines.map { t.id to it.productName } }.forEach { (id, name) ->
            assertTrue(csv.any { it.startsWith("\"$id\",") && "\"$name\"" in it })
        }
        // No cash sale is exported, so the payment filter also applies to the export.
        assertFalse(csv.any { "\"cash\"" in it })

        rule.onNodeWithContentDescription("Previous month").performClick()
        // After stepping back a month, the mobile filter is still applied to the records count.
        checkMonth(now.minusMonths(1), "mobile")
    }
}
