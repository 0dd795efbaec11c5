/*
 * Holds the state of an expense screen: it loads a month's expense summary, validates and saves
 * new expenses, uploads an optional receipt, and shows stored receipts. Every input and result
 * goes into one ExpenseUiState held in a StateFlow, which the UI collects. Each action copies that
 * state with update, so changes land one at a time. A save creates the expense first and uploads
 * the receipt second. If the upload fails, the expense id and the Uri stay in state so
 * retryReceiptUpload can finish it later. Each successful save or upload reloads the current
 * period.
 */
package com.zennenor.shopmanager.ui.expenses

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.data.remote.mapper.toCreateExpenseRequest
import com.zennenor.shopmanager.data.remote.mapper.toExpenseEntry
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.ExpenseRepository
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ExpenseViewModel(
    business: Business,
    currency: Currency,
    user: User,
    private val repository: ExpenseRepository
) : ViewModel() {

    /**
     * Starts from the business, currency and user given to the constructor. Every later change
     * goes through update, which swaps in a whole new copy of the state.
     */
    private val _uiState = MutableStateFlow(ExpenseUiState(business, currency, user))
    val uiState: StateFlow<ExpenseUiState> = _uiState.asStateFlow()

    /**
     * Holds the running list load, so that a newer load can cancel an older one and only the
     * latest request writes the list.
     */
    private var expensesJob: Job? = null

    init {
        // Loads the current month as soon as the ViewModel is built, before the UI asks for
        // anything.
        loadCurrentMonthExpenses()
    }

    /**
     * Keeps digits only, so typing "12.50" stores "1250". Each field handler also clears any error
     * shown.
     */
    fun onAmountChanged(value: String) { _uiState.update { it.copy(amount = value.filter(Char::isDigit), errorMessage = null) } }
    fun onRecipientChanged(value: String) { _uiState.update { it.copy(recipient = value, errorMessage = null) } }
    fun onDetailChanged(value: String) { _uiState.update { it.copy(detail = value, errorMessage = null) } }
    fun onReferenceChanged(value: String) { _uiState.update { it.copy(reference = value, errorMessage = null) } }
    fun onCategorySelected(category: ExpenseCategory) { _uiState.update { it.copy(selectedCategory = category, errorMessage = null) } }
    fun onPaymentSourceSelected(source: PaymentSource) { _uiState.update { it.copy(selectedPaymentSource = source, errorMessage = null) } }
    fun onDateSelected(date: LocalDate) { _uiState.update { it.copy(selectedDate = date, errorMessage = null) } }
    fun onReceiptSelected(uri: Uri?) { _uiState.update { it.copy(receiptUri = uri, errorMessage = null) } }

    fun loadCurrentMonthExpenses() = fetchExpenses(isCurrentMonth = true)

    fun loadExpenses(month: Int, year: Int) {
        fetchExpenses(isCurrentMonth = false, month = month, year = year)
    }

    /**
     * Loads again the period reported by the last response, so a refresh after choosing "Last
     * Month" stays on that month. It shows the refresh indicator, not the full loading state.
     */
    fun refresh() {
        val state = _uiState.value
        fetchExpenses(
            isCurrentMonth = state.periodIsCurrentMonth,
            month = state.periodMonth,
            year = state.periodYear,
            refreshing = true
        )
    }

    private fun fetchExpenses(
        isCurrentMonth: Boolean,
        month: Int? = null,
        year: Int? = null,
        refreshing: Boolean = false
    ) {
        // Cancels any load still running, so a slower old request can't overwrite the results of a
        // newer one.
        expensesJob?.cancel()
        expensesJob = viewModelScope.launch {
            _uiState.update {
                // isLoading and isRefreshing are always set opposite, so the UI shows only one of
                // the two indicators.
                it.copy(
                    isLoading = !refreshing,
                    isRefreshing = refreshing,
                    errorMessage = null
                )
            }

            try {
                // Month and year are null for the current month. The repository picks the period
                // from isCurrentMonth.
                val response = repository.getExpenses(isCurrentMonth, month, year)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = null,
                        monthlyExpense = BigDecimal(response.summary.totalExpenses),
                        monthlyEntryCount = response.summary.expenseCount,
                        categoryCount = response.summary.categoryCount,
                        recentExpenses = response.expenses.map { it.toExpenseEntry() },
                        categoryBreakdown = response.categoryBreakdown,
                        periodLabel = response.period.label,
                        periodMonth = response.period.month,
                        periodYear = response.period.year,
                        periodIsCurrentMonth = response.period.isCurrentMonth
                    )
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // On failure the old list and totals stay in place, and only the flags and the
                // message change.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = exception.message ?: "Unable to load expenses."
                    )
                }
            }
        }
    }

    fun saveExpense() {
        val state = _uiState.value
        // Ignores the call while a save or upload is running, so a double tap can't create two
        // expenses.
        if (state.isSaving || state.isUploadingReceipt) return
        // Rejects an empty, non-numeric, zero or negative amount. For example, "" and "0" both
        // fail this check.
        val amount = state.amount.toBigDecimalOrNull()
        if (amount == null || amount <= BigDecimal.ZERO) {
            return setError("Please enter a valid expense amount.")
        }
        if (state.recipient.isBlank()) return setError("Please enter who the payment was made to.")
        if (state.detail.isBlank()) return setError("Please enter an expense description.")

        // Uses the state snapshot taken above, so the request carries the values as they were when
        // save was pressed.
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null, saveSuccess = false) }
            try {
                val receiptUri = state.receiptUri
                // Any failure here reaches the outer catch. The form stays filled, so the user can
                // try again.
                val createdExpense = repository.createExpense(state.toCreateExpenseRequest())
                // Clears the form and marks success as soon as the expense exists, even before the
                // receipt is uploaded. The local receiptUri keeps the Uri for the upload below.
                _uiState.update { it.copy(
                    amount = "",
                    recipient = "",
                    reference = "",
                    detail = "",
                    receiptUri = null,
                    isSaving = false,
                    saveSuccess = true,
                    errorMessage = null
                ) }

                Log.d("ExpenseViewModel", "Receipt URI captured: $receiptUri")
                Log.d("ExpenseViewModel", "Created expense ID: ${createdExpense.id}")

                if (receiptUri == null) {
                    Log.w("ExpenseViewModel", "Receipt upload skipped: URI is null")
                } else {
                    Log.d("ExpenseViewModel", "Starting receipt upload...")
                    // Setting isUploadingReceipt makes saveExpense return early until the upload
                    // ends.
                    _uiState.update { it.copy(
                        pendingReceiptExpenseId = createdExpense.id,
                        isUploadingReceipt = true
                    ) }
                    try {
                        repository.uploadReceipt(createdExpense.id, receiptUri)
                        _uiState.update { it.copy(
                            pendingReceiptExpenseId = null,
                            isUploadingReceipt = false
                        ) }
                    } catch (cause: CancellationException) {
                        throw cause
                    } catch (uploadException: Exception) {
                        // Keeps the Uri and the expense id apart from the cleared form, because
                        // retryReceiptUpload needs both and a later save must not take this receipt.
                        _uiState.update { it.copy(
                            pendingReceiptUri = receiptUri,
                            pendingReceiptExpenseId = createdExpense.id,
                            isUploadingReceipt = false,
                            errorMessage = "Expense saved, but the receipt upload failed. You can retry uploading the receipt."
                        ) }
                        // Skips the refresh, so the error message stays on screen instead of being
                        // cleared by the reload.
                        return@launch
                    }
                }
                refresh()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                _uiState.update { it.copy(
                    isSaving = false,
                    errorMessage = exception.message ?: "Unable to save expense."
                ) }
            }
        }
    }

    fun retryReceiptUpload() {
        val state = _uiState.value
        val expenseId = state.pendingReceiptExpenseId
        val receiptUri = state.pendingReceiptUri
        // Both values exist only after a failed upload in saveExpense or in an earlier retry.
        if (expenseId == null || receiptUri == null) {
            return setError("There is no pending receipt upload.")
        }
        if (state.isUploadingReceipt || state.isSaving) return

        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingReceipt = true, errorMessage = null) }
            try {
                // Reuses the id of the expense already created, so a retry never creates the
                // expense a second time.
                repository.uploadReceipt(expenseId, receiptUri)
                _uiState.update { it.copy(
                    pendingReceiptUri = null,
                    pendingReceiptExpenseId = null,
                    isUploadingReceipt = false,
                    errorMessage = null
                ) }
                refresh()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Restores the same pending pair, so the user can retry again as many times as
                // needed.
                _uiState.update { it.copy(
                    pendingReceiptUri = receiptUri,
                    pendingReceiptExpenseId = expenseId,
                    isUploadingReceipt = false,
                    errorMessage = "Receipt upload failed. Please try again."
                ) }
            }
        }
    }

    fun onFilterSelected(filter: String) {
        // Only these two labels do anything. Any other value returns early and leaves the stored
        // filter unchanged.
        when (filter) {
            "This Month" -> loadCurrentMonthExpenses()
            "Last Month" -> {
                // minusMonths always gives the month before, in the right year. From January, for
                // example, it gives month 12 of the previous year.
                val date = LocalDate.now().minusMonths(1)
                loadExpenses(date.monthValue, date.year)
            }
            else -> return
        }
        // Stores the label right after the load is launched, usually before its results arrive.
        _uiState.update { it.copy(selectedFilter = filter) }
    }

    fun clearSaveSuccess() = _uiState.update { it.copy(saveSuccess = false) }
    fun clearError() = _uiState.update { it.copy(errorMessage = null) }

    /**
     * Sets only the message and leaves every other part of the state as it was.
     */
    private fun setError(message: String) {
        _uiState.update { it.copy(errorMessage = message) }
    }

    // Show receipt
    fun showReceipt(expenseId: Int) {
        // Calls are not cancelled, so several fetches can overlap. Each one writes its result only
        // while its id is still the selected one. The older bitmap is cleared first, so it isn't
        // shown under a new selection.
        viewModelScope.launch {
            _uiState.update { 
                it.copy(
                    selectedReceiptExpenseId = expenseId,
                    receiptBitmap = null,
                    isLoadingReceipt = true,
                    receiptErrorMessage = null
                ) 
            }
            try {
                val bitmap = repository.getReceipt(expenseId)
                _uiState.update { state ->
                    if (state.selectedReceiptExpenseId == expenseId) {
                        state.copy(receiptBitmap = bitmap, isLoadingReceipt = false)
                    } else {
                        state
                    }
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (exception: Exception) {
                _uiState.update { state ->
                    if (state.selectedReceiptExpenseId == expenseId) {
                        state.copy(
                            isLoadingReceipt = false,
                            receiptErrorMessage = exception.message ?: "Unable to load receipt."
                        )
                    } else {
                        state
                    }
                }
            }
        }
    }

    // Dismiss receipt
    fun dismissReceipt() {
        // Clearing the selected id also makes any fetch still running drop its result when it
        // finishes.
        _uiState.update { 
            it.copy(
                selectedReceiptExpenseId = null,
                receiptBitmap = null,
                isLoadingReceipt = false,
                receiptErrorMessage = null
            ) 
        }
    }

    // Retry loading receipt
    fun retryReceipt() {
        val state = _uiState.value
        // Does nothing when no receipt is selected. Otherwise it runs the same fetch again for the
        // same id.
        val id = state.selectedReceiptExpenseId ?: return
        showReceipt(id)
    }
}
