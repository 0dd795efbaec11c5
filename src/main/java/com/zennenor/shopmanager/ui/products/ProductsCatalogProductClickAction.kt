/*
 * Adapts the product click callback to the one-argument shape that ProductCard's onClick takes,
 * with the product fixed when the object is built.
 */
package com.zennenor.shopmanager.ui.products

import com.zennenor.shopmanager.domain.model.Product

internal class ProductsCatalogProductClickAction(
    private val onProductClick: (Product) -> Unit,
    private val product: Product
) : (Any?) -> Unit {
    // The card's argument is ignored; the click always reports the captured product.
    override fun invoke(item: Any?) {
        onProductClick(product)
    }
}
