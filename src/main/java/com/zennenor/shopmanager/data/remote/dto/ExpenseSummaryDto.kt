/*
 * Carries expense and category counts as integers, while the total arrives as text needing
 * parsing.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpenseSummaryDto(
    @SerializedName("category_count") val categoryCount: Int,
    @SerializedName("expense_count") val expenseCount: Int,
    @SerializedName("total_expenses") val totalExpenses: String
)
