/*
 * Looks up the item at an index and returns the content type the wrapped function assigns to it.
 */
package com.zennenor.shopmanager.ui.inventory

class ItemContentTypeAt(
    private val contentType: Function1<BatchStockItem, Any?>,
    private val items: List<BatchStockItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
