/*
 * Picker click handler that forwards its product to the callback only if it was not already added;
 * that flag is fixed at construction.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.Product

class ProductSelectAction(
    private val alreadyAdded: Boolean,
    private val onProductSelected: (Product) -> Unit,
    private val product: Product
) : Function0<Unit> {
    override fun invoke() {
        if (!alreadyAdded) {
            onProductSelected(product)
        }
    }
}
