/*
 * Moves expense data between the expense screen and the API. Form state becomes a create request,
 * and fetched expenses and category breakdowns become display rows and totals.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.CreateExpenseRequestDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseCategoryBreakdownDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseDto
import com.zennenor.shopmanager.ui.components.ExpenseCategoryTotal
import com.zennenor.shopmanager.ui.expenses.ExpenseEntry
import com.zennenor.shopmanager.ui.expenses.ExpenseUiState
import com.zennenor.shopmanager.ui.expenses.expenseCategories
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Text fields are trimmed and a blank reference is sent as null. The amount must be a valid
 * decimal string, because BigDecimal(amount) throws otherwise. toPlainString avoids exponent form,
 * so "1E+3" is sent as "1000".
 */
fun ExpenseUiState.toCreateExpenseRequest(): CreateExpenseRequestDto {
    return CreateExpenseRequestDto(
        date = selectedDate.toString(),
        detail = detail.trim(),
        amount = BigDecimal(amount).toPlainString(),
        category = selectedCategory.name,
        paidFrom = selectedPaymentSource.name,
        paidTo = recipient.trim(),
        billRef = reference.trim().ifBlank { null },
        receiptImg = null,
        paidBy = user.name
    )
}

fun ExpenseDto.toExpenseEntry(): ExpenseEntry {
    // A date that fails ISO parsing is shown as today's date instead of aborting the mapping.
    val date = runCatching { LocalDate.parse(this.date) }.getOrDefault(LocalDate.now())
    // Unknown categories fall back to the first category's icon
    val icon = expenseCategories.firstOrNull { it.name == this.category }?.icon
        ?: expenseCategories.first().icon

    // A non-numeric amount becomes 0.0, and hasReceipt depends only on whether a receipt image is
    // present.
    return ExpenseEntry(
        id = id,
        description = detail,
        category = category,
        paymentSource = paidFrom,
        amount = amount.toDoubleOrNull() ?: 0.0,
        dateLabel = com.zennenor.shopmanager.ui.expenses.formatExpenseDate(date),
        reference = billRef,
        icon = icon,
        hasReceipt = receiptImg != null
    )
}

/**
 * Uses the device's default locale, so month abbreviations follow the user's language.
 */
fun formatExpenseDate(date: LocalDate): String {
    return date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()))
}

fun ExpenseCategoryBreakdownDto.toExpenseCategoryTotal(): ExpenseCategoryTotal {
    return ExpenseCategoryTotal(
        category = category,
        totalAmount = BigDecimal(total)
    )
}

fun List<ExpenseCategoryBreakdownDto>.toExpenseCategoryBreakdownTotals(): List<ExpenseCategoryTotal> {
    return map { it.toExpenseCategoryTotal() }
}
