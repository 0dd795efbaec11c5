/*
 * One category's share of a period's expenses, with the total as text needing parsing.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpenseCategoryBreakdownDto(
    @SerializedName("category") val category: String,
    @SerializedName("total") val total: String
)
