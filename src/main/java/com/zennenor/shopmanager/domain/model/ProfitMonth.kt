/*
 * Month and year with long and short labels, marking the current month.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitMonth(
    val month: Int,
    val year: Int,
    val label: String,
    val shortLabel: String,
    val isCurrent: Boolean
)
