/*
 * Groups one expense list payload for Gson.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpenseListDataDto(
    @SerializedName("category_breakdown") val categoryBreakdown: List<ExpenseCategoryBreakdownDto>,
    @SerializedName("expenses") val expenses: List<ExpenseDto>,
    @SerializedName("period") val period: ExpensePeriodDto,
    @SerializedName("summary") val summary: ExpenseSummaryDto
)
