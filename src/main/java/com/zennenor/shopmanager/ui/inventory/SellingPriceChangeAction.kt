/*
 * Adapts a (productId, price) callback into a one-argument selling-price handler; each call passes
 * the bound item's product id first.
 */
package com.zennenor.shopmanager.ui.inventory

import java.math.BigDecimal

class SellingPriceChangeAction(
    private val onSellingPriceChange: (Int, BigDecimal) -> Unit,
    private val item: BatchStockItem
) : Function1<BigDecimal, Unit> {
    override fun invoke(price: BigDecimal) {
        onSellingPriceChange(item.product.id, price)
    }
}
