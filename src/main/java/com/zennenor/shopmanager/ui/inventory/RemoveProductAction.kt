/*
 * Turns a remove-by-id callback into a no-argument handler bound to one stock item's product id.
 */
package com.zennenor.shopmanager.ui.inventory

class RemoveProductAction(
    private val onRemoveProduct: (Int) -> Unit,
    private val item: BatchStockItem
) : Function0<Unit> {
    override fun invoke() {
        onRemoveProduct(item.product.id)
    }
}
