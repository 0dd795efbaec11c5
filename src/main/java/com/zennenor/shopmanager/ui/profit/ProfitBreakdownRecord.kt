/*
 * Describes one product line of a receipt for profit reporting, with cashier, product and money
 * figures as BigDecimal; only category, quantityLabel and discounted have defaults, so every other
 * field must be passed.
 */
package com.zennenor.shopmanager.ui.profit

import java.math.BigDecimal

/**
 * The generated equals compares BigDecimal fields by scale too, so records holding 1.0 and 1.00
 * are not equal.
 */
data class ProfitBreakdownRecord(
    val receiptNumber: String,
    val paymentMethod: String,
    val dateTime: String,
    val cashier: String,
    val cashierIsOwner: Boolean,
    val productName: String,
    val sku: String,
    val category: String? = null,
    val quantity: BigDecimal,
    val quantityLabel: String? = null,
    val purchaseCost: BigDecimal,
    val salePrice: BigDecimal,
    val totalCost: BigDecimal,
    val totalRevenue: BigDecimal,
    val profit: BigDecimal,
    val markupPercentage: BigDecimal,
    val marginPercentage: BigDecimal,
    val discounted: Boolean = false,
)
