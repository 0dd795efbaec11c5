/*
 * Represents one stocked product with its quantities and prices, computing stock valuation,
 * potential profit and margin on demand.
 */
package com.zennenor.shopmanager.ui.inventory

import java.math.BigDecimal
import java.math.RoundingMode

data class InventoryItem(
    val id: Int,
    val name: String,
    val category: String,
    val sku: String,
    val stock: BigDecimal,
    val costPrice: BigDecimal,
    val retailPrice: BigDecimal,
    val reorderLevel: BigDecimal,
    val imageUrl: String,
    val isOutOfStock: Boolean = false
) {
    val totalCost: BigDecimal get() = stock * costPrice
    val totalProfit: BigDecimal get() = stock * (retailPrice - costPrice)
    val marginPercentage: BigDecimal get() = if (retailPrice > BigDecimal.ZERO) (retailPrice - costPrice).divide(retailPrice, 4, RoundingMode.HALF_UP) * BigDecimal("100") else BigDecimal.ZERO
    
    /**
     * Out-of-stock items never count as low stock; otherwise stock at or below the reorder level
     * does, so 5 against 5 qualifies.
     */
    val isLowStock: Boolean get() = !isOutOfStock && stock <= reorderLevel
}
