package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

// ── Period ────────────────────────────────────────────────────────────────────
data class ProfitPeriodDto(
    val month: Int,
    val year: Int,
    val label: String,
    @SerializedName("is_current") val isCurrent: Boolean,
    @SerializedName("days_recorded") val daysRecorded: Int
)
