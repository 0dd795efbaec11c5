/*
 * Binds one product to the adjust-stock callback, so calling the instance with no arguments
 * reports that product.
 */
package com.zennenor.shopmanager.ui.products

import com.zennenor.shopmanager.domain.model.Product

internal class ProductsCatalogAdjustStockAction(
    private val onAdjustStock: (Product) -> Unit,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        onAdjustStock(product)
    }
}
