/*
 * Holds the screen state for recording and browsing expenses: form inputs, the selected period
 * with its category breakdown and totals, receipt upload and preview status, and loading, saving
 * and error flags. All fields are vals, so any change means building a new instance.
 */
package com.zennenor.shopmanager.ui.expenses

import android.graphics.Bitmap
import android.net.Uri
import com.zennenor.shopmanager.data.remote.dto.ExpenseCategoryBreakdownDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Defaults such as periodMonth, periodYear and selectedDate read LocalDate.now() whenever an
 * instance is built without them, while copy carries over the existing values.
 */
data class ExpenseUiState(
    val business: Business,
    val currency: Currency,
    val user: User,
    val amount: String = "",
    val recipient: String = "",
    val reference: String = "",
    val detail: String = "",
    val categoryBreakdown: List<ExpenseCategoryBreakdownDto> = emptyList(),
    val categoryCount: Int = 0,
    val periodLabel: String = "",
    val periodIsCurrentMonth: Boolean = true,
    /** Selected period month (1–12) and year; default to the current ones. */
    val periodMonth: Int = LocalDate.now().monthValue,
    val periodYear: Int = LocalDate.now().year,
    val receiptUri: Uri? = null,
    val pendingReceiptExpenseId: Int? = null,
    val pendingReceiptUri: Uri? = null,
    val isUploadingReceipt: Boolean = false,
    val selectedReceiptExpenseId: Int? = null,
    val receiptBitmap: Bitmap? = null,
    val isLoadingReceipt: Boolean = false,
    val receiptErrorMessage: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val selectedCategory: ExpenseCategory = expenseCategories.first(),
    val selectedPaymentSource: PaymentSource = paymentSources.first(),
    val selectedDate: LocalDate = LocalDate.now(),
    val selectedFilter: String = "This Week",
    val monthlyExpense: BigDecimal = BigDecimal.ZERO,
    val monthlyEntryCount: Int = 0,
    val recentExpenses: List<ExpenseEntry> = emptyList(),
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
    val saveSuccess: Boolean = false
) {
    /**
     * Computed on every read, not stored: amount must parse as a whole Long above zero and
     * recipient must hold non-whitespace text, so "250" with "Landlord" passes but "12.50", "0",
     * "-3" or a blank recipient give false.
     */
    val canSave: Boolean
        get() = amount.toLongOrNull()?.let { it > 0 } == true && recipient.isNotBlank()
}
