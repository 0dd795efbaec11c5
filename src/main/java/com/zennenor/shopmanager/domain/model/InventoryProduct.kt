/*
 * Holds one stock item with its quantity, pricing, valuation figures, status and category, and
 * works out the out-of-stock and low-stock flags from these values.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal

data class InventoryProduct(
    val id: Int,
    val label: String,
    val sku: String?,
    val code: String?,
    val inventory: BigDecimal,
    val inventoryUnit: String,
    val lowStockThreshold: BigDecimal,
    val unitPrice: BigDecimal,
    val costPrice: BigDecimal,
    val stockCost: BigDecimal,
    val potentialRevenue: BigDecimal,
    val potentialGrossProfit: BigDecimal,
    val grossMarginPercent: BigDecimal,
    val stockStatus: InventoryStockStatus,
    val filterBuckets: List<String>,
    val category: InventoryProductCategory,
    val imageUrl: String?,
) {
    /**
     * True when the status is OUT_OF_STOCK or the quantity is zero or negative; BigDecimal
     * comparison ignores scale, so 0.00 counts as zero.
     */
    val isOutOfStock: Boolean
        get() = stockStatus == InventoryStockStatus.OUT_OF_STOCK || inventory <= BigDecimal.ZERO

    /**
     * Out-of-stock takes priority; otherwise the item is low when the status is LOW_STOCK or the
     * quantity is at or below the threshold, e.g. 3 with a threshold of 5.
     */
    val isLowStock: Boolean
        get() = !isOutOfStock && (
            stockStatus == InventoryStockStatus.LOW_STOCK ||
                inventory <= lowStockThreshold
        )
}
