/*
 * One basket line pairing a product with a quantity and the price charged per unit.
 */
package com.zennenor.shopmanager.ui.sales

import com.zennenor.shopmanager.domain.model.InventoryProduct
import java.math.BigDecimal

data class BasketItem(
    val product: InventoryProduct,
    val quantity: Int,
    val unitPrice: BigDecimal
) {
    /**
     * Recomputed on every read, so 3 units at 2.50 give 7.50, keeping the price's scale.
     */
    val subtotal: BigDecimal get() = unitPrice.multiply(BigDecimal.valueOf(quantity.toLong()))
}
