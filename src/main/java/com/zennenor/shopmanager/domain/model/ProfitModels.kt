/*
 * Derives markup and margin percentages for a ProfitRecord, multiplying by 100 before dividing so
 * results keep two decimals, rounded half-up.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Extension properties for calculating derived metrics from profit data.
 */

/**
 * Markup percentage: (profit / COGS) * 100
 */
val ProfitRecord.markupPercentage: BigDecimal
    get() = if (costOfGoodsSold > BigDecimal.ZERO) {
        (profit * BigDecimal(100)).divide(costOfGoodsSold, 2, RoundingMode.HALF_UP)
    } else {
        // Non-positive cost returns zero; profit 30 on cost 120 gives 25.00.
        BigDecimal.ZERO
    }

/**
 * Profit margin percentage: (profit / gross_amount) * 100
 */
val ProfitRecord.marginPercentage: BigDecimal
    get() = if (grossAmount > BigDecimal.ZERO) {
        (profit * BigDecimal(100)).divide(grossAmount, 2, RoundingMode.HALF_UP)
    } else {
        // Non-positive gross returns zero; profit 30 on gross 150 gives 20.00.
        BigDecimal.ZERO
    }
