/*
 * Looks up the product at an index and returns the content type the wrapped function assigns to
 * it.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.Product

class ProductContentTypeAt(
    private val contentType: Function1<Product, Any?>,
    private val items: List<Product>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
