/*
 * Models one sold product line, from which gross profit and margin are recomputed on every read
 * from lineTotal and cogs.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

data class Sale(
    val id: Int,
    val transactionId: Int,
    val businessId: Int,
    val productId: Int,
    val date: LocalDate,
    val year: Int,
    val month: Int,
    val quantity: BigDecimal,
    val unitPrice: BigDecimal,
    val costPrice: BigDecimal,
    val lineTotal: BigDecimal,
    val cogs: BigDecimal
) {
    val grossProfit: BigDecimal
        get() = lineTotal.subtract(cogs)

    /**
     * Fraction, not percentage, rounded half-up to two places; compareTo treats 0.00 as zero, so a
     * zero total yields zero instead of a division error.
     */
    val profitMargin: BigDecimal
        get() = if (lineTotal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO
        } else {
            // Example: lineTotal 200, cogs 150 gives 50 / 200 = 0.25.
            grossProfit.divide(lineTotal, 2, RoundingMode.HALF_UP)
        }
}
