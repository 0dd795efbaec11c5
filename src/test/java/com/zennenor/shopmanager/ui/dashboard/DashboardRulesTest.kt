/*
 * Rules of the dashboard's own code: the mapper's parsing and labelling of the API payload, and
 * the view model keeping its figures with an error message when a refresh fails.
 */
package com.zennenor.shopmanager.ui.dashboard

import com.zennenor.shopmanager.data.remote.dto.DashboardDataDto
import com.zennenor.shopmanager.data.remote.dto.DashboardLowStockProductDto
import com.zennenor.shopmanager.data.remote.dto.DashboardRecentSaleDto
import com.zennenor.shopmanager.data.remote.mapper.toDashboardUiStateData
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.AuthenticatedSession
import com.zennenor.shopmanager.ui.preview.PreviewData
import java.io.IOException
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {
    @Test
    fun mapperParsesMoneyTruncatesCountsAndLabelsSales() {
        val data = DashboardDataDto(
            todayGross = "12.50", estimatedNetProfit = "n/a",
            lowStockProducts = listOf(DashboardLowStockProductDto(7, "Rice", "4.75", "x")),
            recentSales = listOf("MOBILE_MONEY", "mobile", "cash").mapIndexed { i, method ->
                DashboardRecentSaleDto(40 + i, method, "1 x Rice", "2026-01-01 10:00", "9.5", "")
            }
        ).toDashboardUiStateData()
        // "12.50" is a readable amount, so it comes through with its scale intact.
        assertEquals(BigDecimal("12.50"), data.todayGross)
        // "n/a" is not a number, so the mapper gives zero rather than throwing.
        assertEquals(BigDecimal.ZERO, data.estimatedNetProfit)
        // The payload is built without a change figure, so the percentage stays null instead of
        // defaulting to zero.
        assertNull(data.grossChangePercentage)
        // The reorder point "4.75" is cut down to 4, not rounded up to 5. The unreadable stock "x"
        // becomes 0.
        assertEquals(LowStockProduct(7, "Rice", reorderPoint = 4, currentStock = 0), data.lowStockProducts.single())
        // Each receipt number is "#" followed by the sale id, so ids 40, 41 and 42 give "#40",
        // "#41" and "#42".
        assertEquals(listOf("#40", "#41", "#42"), data.recentSales.map { it.receiptNumber })
        // Both "MOBILE_MONEY" and "mobile" count as mobile payments, while "cash" does not.
        assertEquals(listOf(true, true, false), data.recentSales.map { it.mobilePayment })
        // The empty profit string maps to zero, while the amount "9.5" parses as written.
        assertEquals(BigDecimal("9.5") to BigDecimal.ZERO, data.recentSales[0].let { it.amount to it.profit })
    }

    @Test
    fun failedRefreshKeepsTheFiguresAndShowsTheErrorOrAFallback() {
        // The repository's answer is held in a var so each refresh can be given a new outcome. The
        // first answer carries another user's name and isLoading = true, yet the loaded state
        // equals the preview state. So the view model puts back the session's user and clears the
        // loading flag.
        var result: () -> DashboardUiState = {
            PreviewData.dashboardUiState.copy(user = PreviewData.user.copy(name = "Someone else"), isLoading = true)
        }
        val repository = object : DashboardRepository {
            override suspend fun getDashboard(user: User, business: Business, currency: Currency) = result()
        }
        val session = AuthenticatedSession(PreviewData.user, PreviewData.business, PreviewData.currency)
        // The first load has already finished when uiState is read on the next line, with no
        // dispatcher advanced by the test.
        val viewModel = DashboardViewModel(session, repository)
        val loaded = viewModel.uiState.value
        assertEquals(PreviewData.dashboardUiState, loaded)

        // A failed refresh keeps every loaded figure and only sets errorMessage to the exception's
        // message.
        result = { throw IllegalStateException("Server down") }
        viewModel.refresh()
        assertEquals(loaded.copy(errorMessage = "Server down"), viewModel.uiState.value)
        // An exception with no message gets the fixed fallback text instead.
        result = { throw IOException() }
        viewModel.refresh()
        assertEquals(loaded.copy(errorMessage = "Unable to load dashboard data."), viewModel.uiState.value)
    }
}
