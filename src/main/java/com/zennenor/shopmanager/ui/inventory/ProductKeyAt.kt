/*
 * Resolves an index to the product at that position and applies the key function to it; invalid
 * indexes throw.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.Product

class ProductKeyAt(
    private val key: Function1<Product, Any?>,
    private val items: List<Product>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
