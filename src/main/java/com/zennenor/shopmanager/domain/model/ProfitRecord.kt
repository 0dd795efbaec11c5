/*
 * Immutable record of one transaction, with optional customer and cashier, four BigDecimal money
 * values and its line items.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal

/**
 * Data-class equality compares every field, including the whole items list.
 */
data class ProfitRecord(
    val transactionId: Int,
    val date: String,
    val description: String,
    val customerId: Int?,
    val customerName: String?,
    val cashierId: Int?,
    val cashierName: String?,
    val paymentMethod: String,
    val amount: BigDecimal,
    val grossAmount: BigDecimal,
    val costOfGoodsSold: BigDecimal,
    val profit: BigDecimal,
    val items: List<ProfitRecordItem>
)
