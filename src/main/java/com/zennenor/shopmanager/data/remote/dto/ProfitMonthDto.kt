/*
 * Describes one selectable month from available_months, with full and short labels.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitMonthDto(
    val month: Int,
    val year: Int,
    val label: String,
    @SerializedName("short_label") val shortLabel: String,
    @SerializedName("is_current") val isCurrent: Boolean
)
