/*
 * Immutable line item whose BigDecimal quantity can hold fractional amounts without floating-point
 * rounding.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal

data class ProfitRecordItem(
    val productId: Int,
    val productName: String,
    val description: String,
    val quantity: BigDecimal,
    val unitPrice: BigDecimal,
    val lineTotal: BigDecimal
)
