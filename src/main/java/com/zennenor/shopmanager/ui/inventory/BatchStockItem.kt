/*
 * Holds one product queued for a batch stock receive. Its cost and price default to the product's
 * own cost and unit price, and it derives the per-unit and per-line figures fresh on every read.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.Product

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Wrapper for a product in the list of items to stock in batch.
 * quantity = how many to add; unitCost and sellingPrice = prices for this receive.
 */
data class BatchStockItem(
    val product: Product,
    val quantity: Int = 1,
    val unitCost: BigDecimal = product.costPrice,
    val sellingPrice: BigDecimal = product.unitPrice
) {
    val profitPerUnit: BigDecimal get() = sellingPrice - unitCost
    /**
     * Divides to four decimal places with half-up rounding before scaling, so cost 7.50 and price
     * 10.00 give 0.2500 × 100 = 25.0000. A zero or negative price yields zero.
     */
    val marginPercentage: BigDecimal get() = if (sellingPrice > BigDecimal.ZERO) profitPerUnit.divide(sellingPrice, 4, RoundingMode.HALF_UP) * BigDecimal("100") else BigDecimal.ZERO
    val lineCost: BigDecimal get() = unitCost * BigDecimal.valueOf(quantity.toLong())
    val lineRetail: BigDecimal get() = sellingPrice * BigDecimal.valueOf(quantity.toLong())
    val lineProfit: BigDecimal get() = profitPerUnit * BigDecimal.valueOf(quantity.toLong())
    val unitProfit: BigDecimal get() = sellingPrice - unitCost
}
