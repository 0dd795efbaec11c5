/*
 * Holds the profit report screen state in one StateFlow and reloads it from ProfitRepository when
 * the month, payment method, cashier, search text or sort changes. Each filter handler writes its
 * new value into the state before calling loadProfit, because loadProfit reads the filters back
 * from the state. A new load cancels the one still running. Search typing is debounced through its
 * own job. CSV export builds its text from the records already loaded.
 */
package com.zennenor.shopmanager.ui.profit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.domain.model.ProfitMonth
import com.zennenor.shopmanager.domain.model.ProfitRecord
import com.zennenor.shopmanager.domain.repository.ProfitRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfitViewModel(
    private val repository: ProfitRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfitUiState())
    val uiState: StateFlow<ProfitUiState> = _uiState.asStateFlow()

    /**
     * The report load still in flight, kept so that a newer request can cancel it before its older
     * result lands.
     */
    private var loadJob: Job? = null
    /**
     * The pending debounced search reload, replaced on every keystroke.
     */
    private var searchJob: Job? = null

    init {
        loadProfit()
    }

    /**
     * The default arguments are read when the call is made. A call with no arguments therefore
     * reloads the selected month and year, or passes nulls if no month is selected yet.
     */
    fun loadProfit(
        month: Int? = _uiState.value.selectedMonth?.month,
        year: Int? = _uiState.value.selectedMonth?.year
    ) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The filters come from this snapshot, taken when the coroutine starts rather than
            // when loadProfit was called.
            val previous = _uiState.value
            // Once a summary exists, later loads keep it on screen and set isRefreshing instead of
            // the full isLoading state.
            val hadSummary = previous.summary != null
            _uiState.update {
                it.copy(
                    isLoading = !hadSummary,
                    isRefreshing = hadSummary,
                    errorMessage = null
                )
            }

            try {
                // The "all" payment method is sent as null. Page 1 is always requested, so every
                // filter change resets paging.
                val report = repository.getProfit(
                    month = month,
                    year = year,
                    paymentMethod = previous.selectedPaymentMethod.takeIf { it != "all" },
                    cashierId = previous.selectedCashierId,
                    search = previous.searchQuery,
                    sort = previous.selectedSort,
                    page = 1
                )
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = null,
                        selectedMonth = report.availableMonths.firstOrNull {
                            // Uses the matching entry from availableMonths so that the index
                            // lookups in onPreviousMonth and onNextMonth find it. If the period is
                            // not in that list, a ProfitMonth is built from the period, with its
                            // label passed twice.
                            available -> available.month == report.period.month && available.year == report.period.year
                        } ?: ProfitMonth(
                            report.period.month,
                            report.period.year,
                            report.period.label,
                            report.period.label,
                            report.period.isCurrent
                        ),
                        availableMonths = report.availableMonths,
                        summary = report.summary,
                        records = report.records,
                        paymentMethods = report.filters.paymentMethods,
                        cashiers = report.filters.cashiers,
                        currentPage = report.pagination?.page ?: 1,
                        totalPages = report.pagination?.pages ?: 1,
                        totalRecords = report.pagination?.total ?: report.records.size,
                        period = report.period
                    )
                }
            } catch (exception: CancellationException) {
                // Rethrown so that a load cancelled by a newer request ends quietly instead of
                // writing an error into the state.
                throw exception
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = exception.message ?: "Unable to load profit report."
                    )
                }
            }
        }
    }

    fun refresh() {
        val selectedMonth = _uiState.value.selectedMonth
        loadProfit(selectedMonth?.month, selectedMonth?.year)
    }

    fun selectMonth(month: ProfitMonth) {
        _uiState.update { it.copy(errorMessage = null, selectedMonth = month) }
        loadProfit(month.month, month.year)
    }

    fun onPreviousMonth() {
        val state = _uiState.value
        // Stepping to index + 1 treats availableMonths as newest first. If the current month is
        // not in the list, indexOfFirst returns -1 and element 0 is selected.
        val current = state.selectedMonth ?: return
        val index = state.availableMonths.indexOfFirst {
            it.month == current.month && it.year == current.year
        }
        state.availableMonths.getOrNull(index + 1)?.let(::selectMonth)
    }

    fun onNextMonth() {
        val state = _uiState.value
        val current = state.selectedMonth ?: return
        val index = state.availableMonths.indexOfFirst {
            it.month == current.month && it.year == current.year
        }
        // At index 0, getOrNull(-1) returns null and nothing happens. An unmatched month gives -2,
        // which also does nothing.
        state.availableMonths.getOrNull(index - 1)?.let(::selectMonth)
    }

    fun onPaymentMethodSelected(paymentMethod: String) {
        _uiState.update { it.copy(errorMessage = null, selectedPaymentMethod = paymentMethod) }
        refresh()
    }

    fun onCashierSelected(cashierId: Int?) {
        _uiState.update { it.copy(errorMessage = null, selectedCashierId = cashierId) }
        refresh()
    }

    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        searchJob?.cancel()
        // Debounce typing before reloading the report
        searchJob = viewModelScope.launch {
            // Each keystroke cancels the previous job, so a reload only starts once the query has
            // stayed unchanged for 350 ms.
            delay(350)
            val selectedMonth = _uiState.value.selectedMonth
            loadProfit(selectedMonth?.month, selectedMonth?.year)
        }
    }

    fun onSortSelected(sort: String) {
        _uiState.update { it.copy(selectedSort = sort) }
        refresh()
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun exportCsv() {
        viewModelScope.launch {
            // Exports only the records currently held in the state, which is the page last loaded.
            val csv = buildProfitCsv(_uiState.value.records)
            _uiState.update { it.copy(csvExportContent = csv) }
        }
    }

    fun getCsvExportContent(): String? = _uiState.value.csvExportContent

    /**
     * Called once the screen has handed the CSV to the user, so the next export is offered again.
     */
    fun clearCsvExport() {
        _uiState.update { it.copy(csvExportContent = null) }
    }

    private fun buildProfitCsv(records: List<ProfitRecord>): String {
        val header = listOf("Transaction ID", "Date", "Customer", "Cashier", "Payment Method", "Product", "Quantity", "Unit Price", "Line Total", "COGS", "Profit")
        // Emits one row per item and repeats the transaction's COGS and profit on each of them. A
        // record with no items adds no row.
        val rows = records.flatMap { record ->
            record.items.map { item ->
                listOf(
                    record.transactionId.toString(),
                    record.date,
                    record.customerName.orEmpty(),
                    record.cashierName.orEmpty(),
                    record.paymentMethod,
                    item.productName,
                    item.quantity.toPlainString(),
                    item.unitPrice.toPlainString(),
                    item.lineTotal.toPlainString(),
                    record.costOfGoodsSold.toPlainString(),
                    record.profit.toPlainString()
                )
            }
        }
        val allRows = listOf(header) + rows
        // Every field is quoted and inner quotes are doubled, so 5" Mug becomes "5"" Mug". Lines
        // are joined by \n with no trailing newline.
        return allRows.joinToString("\n") { row ->
            row.joinToString(",") { "\"${it.replace("\"", "\"\"")}\"" }
        }
    }
}
