/*
 * Bundles a period, selectable months, summary, filters and records; pagination may be null.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitReport(
    val period: ProfitPeriod,
    val availableMonths: List<ProfitMonth>,
    val summary: ProfitSummary,
    val filters: ProfitFilters,
    val records: List<ProfitRecord>,
    val pagination: ProfitPagination?
)
