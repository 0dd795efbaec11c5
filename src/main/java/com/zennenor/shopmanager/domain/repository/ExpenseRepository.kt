/*
 * Defines suspending operations for expenses: recording one from a request, listing them for a
 * period, and attaching or fetching a receipt image by expense id.
 */
package com.zennenor.shopmanager.domain.repository

import android.graphics.Bitmap
import android.net.Uri
import com.zennenor.shopmanager.data.remote.dto.CreateExpenseRequestDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseListDataDto

interface ExpenseRepository {

    suspend fun createExpense(
        request: CreateExpenseRequestDto,
    ): ExpenseDto

    /**
     * When called with no arguments, currentMonth is true and month and year are null.
     */
    suspend fun getExpenses(
        currentMonth: Boolean = true,
        month: Int? = null,
        year: Int? = null,
    ): ExpenseListDataDto

    suspend fun uploadReceipt(expenseId: Int, receiptUri: Uri)

    suspend fun getReceipt(expenseId: Int): Bitmap
}
