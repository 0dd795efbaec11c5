/*
 * Rules of ProfitViewModel: month steps through the newest-first month list, the filters it sends
 * (the "all" payment method as none), the period kept in the state, a failed reload keeping the
 * report, and the CSV of the loaded records.
 */
package com.zennenor.shopmanager.ui.profit

import com.zennenor.shopmanager.domain.model.ProfitFilters
import com.zennenor.shopmanager.domain.model.ProfitPeriod
import com.zennenor.shopmanager.domain.model.ProfitReport
import com.zennenor.shopmanager.domain.repository.ProfitRepository
import com.zennenor.shopmanager.ui.preview.PreviewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfitViewModelTest {
    /**
     * The sample state supplies the months, summary, filters and records for the fake.
     */
    private val sample = PreviewData.sampleProfitUiState()
    /**
     * Each call records its month, year, payment method, cashier and sort. Search and paging are
     * not recorded.
     */
    private val calls = mutableListOf<List<Any?>>()
    private var failure: Exception? = null
    /**
     * This is a var so that a test can change the records before the view model loads.
     */
    private var records = sample.records

    /** Answers with the sample months; the period's days recorded is its month number. */
    private val repository = object : ProfitRepository {
        override suspend fun getProfit(
            month: Int?, year: Int?, paymentMethod: String?, cashierId: Int?, search: String?, sort: String?,
            page: Int, perPage: Int
        ): ProfitReport {
            calls += listOf(month, year, paymentMethod, cashierId, sort)
            failure?.let { throw it }
            // A null month means month 10, the sample's default. first throws for a month that is
            // not in the sample list. The period's days-recorded value is set to the month number,
            // so the state shows which period loaded last.
            val m = sample.availableMonths.first { it.month == (month ?: 10) }
            return ProfitReport(
                ProfitPeriod(m.month, m.year, m.label, m.isCurrent, m.month), sample.availableMonths, sample.summary!!,
                ProfitFilters(sample.paymentMethods, sample.cashiers), records, null
            )
        }
    }

    @Test
    fun monthStepsFollowTheNewestFirstListAndFiltersReachTheRepository() {
        val viewModel = ProfitViewModel(repository)
        // The first load sends no month, year or filters and sorts by date_desc.
        assertEquals(listOf(null, null, null, null, "date_desc"), calls.single())
        with(viewModel.uiState.value) {
            assertEquals(10 to 10, selectedMonth?.month to periodDaysRecorded)
            // Month 10 is first in the newest-first list, so there is no next month and there is
            // an earlier one.
            assertEquals(false to true, hasNextMonth to hasPreviousMonth)
        }
        viewModel.onNextMonth()
        // Stepping forward from the newest month sends no request.
        assertEquals(1, calls.size)
        viewModel.onPreviousMonth()
        // Stepping back moves to month 9 and sends its year too.
        assertEquals(listOf(9, 2026, null, null, "date_desc"), calls.last())
        viewModel.onPaymentMethodSelected("cash")
        viewModel.onCashierSelected(2)
        viewModel.onSortSelected("profit_desc")
        // Each filter change reloads at once, and the last call carries all three filters.
        assertEquals(listOf(9, 2026, "cash", 2, "profit_desc"), calls.last())
        viewModel.onPaymentMethodSelected("all")
        // The "all" payment method is sent as null, and the cashier and sort are kept.
        assertEquals(listOf(9, 2026, null, 2, "profit_desc"), calls.last())
        viewModel.onPreviousMonth()
        viewModel.onPreviousMonth()
        // There are seven calls: the initial load, one step back, four filter changes and one more
        // step back. The second step back from month 8, the oldest month, sends nothing.
        assertEquals(7, calls.size)
        with(viewModel.uiState.value) {
            assertEquals(8 to 8, selectedMonth?.month to periodDaysRecorded)
            assertEquals(true to false, hasNextMonth to hasPreviousMonth)
        }
    }

    @Test
    fun failedReloadKeepsTheReportAndCsvHasOneQuotedRowPerItem() {
        val record = sample.records[0]
        // A product name containing a quote checks CSV escaping. The second record has no items,
        // so it adds no row.
        records = listOf(record.copy(items = listOf(record.items[0].copy(productName = "5\" Mug"))), sample.records[1].copy(items = emptyList()))
        val viewModel = ProfitViewModel(repository)
        // failure is thrown after the call is recorded, so failed reloads are counted too.
        failure = IllegalStateException("Server down")
        viewModel.refresh()
        with(viewModel.uiState.value) {
            assertEquals("Server down", errorMessage)
            assertEquals(sample.summary to records, summary to this.records)
            // The failed refresh keeps the last report, shows the exception's message and clears
            // both loading flags.
            assertFalse(isLoading || isRefreshing)
        }
        failure = RuntimeException()
        viewModel.onSortSelected("amount_desc")
        // An exception with no message falls back to the generic text.
        assertEquals("Unable to load profit report.", viewModel.uiState.value.errorMessage)

        viewModel.exportCsv()
        val csv = viewModel.uiState.value.csvExportContent!!.lines()
        // The CSV is the header plus one row for the single item; the record with no items adds
        // nothing.
        assertEquals(2, csv.size)
        assertTrue(csv[0].startsWith("\"Transaction ID\",\"Date\""))
        // Every field is quoted, and the quote inside the name is doubled, as CSV escaping
        // requires.
        assertEquals(
            "\"46\",\"2026-10-23\",\"\",\"Diana Ssali\",\"cash\",\"5\"\" Mug\",\"3.000\",\"4900.00\",\"14700.00\",\"30250.00\",\"24450.00\"",
            csv[1]
        )
    }
}
