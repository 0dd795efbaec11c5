/*
 * Immutable holder of a month, year, label, current flag and day count.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitPeriod(
    val month: Int,
    val year: Int,
    val label: String,
    val isCurrent: Boolean,
    val daysRecorded: Int
)
