/*
 * Carries computed profit figures as BigDecimal values: gross and net profit, revenue, cost of
 * goods, expenses, markup, margins, a previous gross profit with its change, and a sale count.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal

data class ProfitSummary(
    val grossProfit: BigDecimal,
    val grossProfitChange: BigDecimal,
    val grossProfitChangePercentage: BigDecimal,
    val previousGrossProfit: BigDecimal,
    val totalRevenue: BigDecimal,
    val totalCogs: BigDecimal,
    val operatingExpenses: BigDecimal,
    val netProfit: BigDecimal,
    val averageMarkup: BigDecimal,
    val grossMargin: BigDecimal,
    val netMargin: BigDecimal,
    val salesCount: Int
)
