package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

// ── Root data object ──────────────────────────────────────────────────────────
data class ProfitDataDto(
    @SerializedName("period")           val period:          ProfitPeriodDto,
    @SerializedName("available_months") val availableMonths: List<ProfitMonthDto> = emptyList(),
    @SerializedName("summary")          val summary:         ProfitSummaryDto,
    @SerializedName("filters")          val filters:         ProfitFiltersDto,
    @SerializedName("records")          val records:         List<ProfitRecordDto> = emptyList(),
    @SerializedName("pagination")       val pagination:      ProfitPaginationDto
)
