/*
 * Adapts a (productId, quantity) callback into a one-argument quantity handler bound to one stock
 * item.
 */
package com.zennenor.shopmanager.ui.inventory

class QuantityChangeAction(
    private val onQuantityChange: (Int, Int) -> Unit,
    private val item: BatchStockItem
) : Function1<Int, Unit> {
    override fun invoke(quantity: Int) {
        onQuantityChange(item.product.id, quantity)
    }
}
