/*
 * Holds one immutable snapshot of the profit screen: loading and error flags, the chosen month,
 * summary, paged records, filter choices and export text. Derived getters work out month
 * navigation from where the selected month sits in availableMonths, with higher indices treated as
 * previous months.
 */
package com.zennenor.shopmanager.ui.profit

import com.zennenor.shopmanager.domain.model.ProfitCashier
import com.zennenor.shopmanager.domain.model.ProfitMonth
import com.zennenor.shopmanager.domain.model.ProfitPaymentMethod
import com.zennenor.shopmanager.domain.model.ProfitPeriod
import com.zennenor.shopmanager.domain.model.ProfitRecord
import com.zennenor.shopmanager.domain.model.ProfitSummary

/**
 * Defaults give the starting state: every payment method ("all"), no cashier, sort "date_desc",
 * page 1 of 1.
 */
data class ProfitUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,

    // Selected month and the months that can be browsed
    val selectedMonth: ProfitMonth? = null,
    val availableMonths: List<ProfitMonth> = emptyList(),

    val summary: ProfitSummary? = null,

    // Records (paginated)
    val records: List<ProfitRecord> = emptyList(),

    // Filter options
    val paymentMethods: List<ProfitPaymentMethod> = emptyList(),
    val cashiers: List<ProfitCashier> = emptyList(),

    // Active filters
    val selectedPaymentMethod: String = "all",
    val selectedCashierId: Int? = null,
    val searchQuery: String = "",
    val selectedSort: String = "date_desc",
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val totalRecords: Int = 0,

    val period: ProfitPeriod? = null,

    // CSV export content
    val csvExportContent: String? = null
) {
    // Days recorded in the period, 0 when no period is set
    val periodDaysRecorded: Int get() = period?.daysRecorded ?: 0
    /**
     * A previous month exists only when the selected month is found and is not the last entry.
     * With three months, index 1 gives true and index 2 gives false.
     */
    val hasPreviousMonth: Boolean get() {
        // Months are matched by month and year only; no selection returns false early.
        val idx = selectedMonth?.let { selected ->
            availableMonths.indexOfFirst { it.month == selected.month && it.year == selected.year }
        } ?: return false
        return idx >= 0 && idx < availableMonths.lastIndex
    }
    /**
     * A next month exists only past index 0, so both -1 (not found) and the first entry give
     * false.
     */
    val hasNextMonth: Boolean get() {
        val idx = selectedMonth?.let { selected ->
            availableMonths.indexOfFirst { it.month == selected.month && it.year == selected.year }
        } ?: return false
        return idx > 0
    }
}
