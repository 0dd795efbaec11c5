/*
 * Adapts a (productId, cost) callback into a one-argument unit-cost handler, supplying the bound
 * item's product id on each call.
 */
package com.zennenor.shopmanager.ui.inventory

import java.math.BigDecimal

class UnitCostChangeAction(
    private val onUnitCostChange: (Int, BigDecimal) -> Unit,
    private val item: BatchStockItem
) : Function1<BigDecimal, Unit> {
    override fun invoke(cost: BigDecimal) {
        onUnitCostChange(item.product.id, cost)
    }
}
