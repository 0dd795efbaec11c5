/*
 * Records one transaction with its sales, recomputing sales total, cost of goods and gross profit
 * from them on every read.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal
import java.time.LocalDate

data class Transaction(
    val id: Int,
    val businessId: Int,
    val customerId: Int?,
    val date: LocalDate,
    val amount: BigDecimal,
    val paymentMethod: PaymentMethod,
    val sales: List<Sale>
) {
    val salesTotal: BigDecimal
        get() = sales.fold(BigDecimal.ZERO) { acc, sale ->
            acc + sale.lineTotal
        }

    val totalCogs: BigDecimal
        get() = sales.fold(BigDecimal.ZERO) { acc, sale ->
            acc + sale.cogs
        }

    /**
     * With no sales every total folds from zero, so gross profit is zero.
     */
    val grossProfit: BigDecimal
        get() = salesTotal - totalCogs
}
