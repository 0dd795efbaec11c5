/*
 * Product with its category, prices and stock level, deriving per-unit profit and a percentage of
 * profit over the selling price.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal
import java.math.RoundingMode

data class Product(
    val id: Int,
    val businessId: Int,
    val categoryId: Int,
    val category: ProductCategory,
    val code: String?,
    val sku: String?,
    val label: String,
    val costPrice: BigDecimal,
    val unitPrice: BigDecimal,
    val inventory: BigDecimal,
    val inventoryUnit: String,
    val lowStockThreshold: BigDecimal?,
    val imageUrl: String?,
) {
    val profit: BigDecimal get() = unitPrice.subtract(costPrice)
    /**
     * The quotient keeps profit's scale, rounding half-even; price 10.00 and cost 7.50 give 0.25 ×
     * 100 = 25.00.
     */
    val markup: BigDecimal
        get() = if (unitPrice > BigDecimal("0.00")) {
            (profit.divide(unitPrice, RoundingMode.HALF_EVEN)) * BigDecimal("100")
        } else {
            // A zero or negative unitPrice returns 0.0 instead of dividing.
            BigDecimal("0.0")
        }
}
