/*
 * Describes the period an expense list covers, with month and year as numbers beside their text
 * labels.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpensePeriodDto(
    @SerializedName("is_current_month") val isCurrentMonth: Boolean,
    @SerializedName("label") val label: String,
    @SerializedName("month") val month: Int,
    @SerializedName("month_name") val monthName: String,
    @SerializedName("year") val year: Int
)
