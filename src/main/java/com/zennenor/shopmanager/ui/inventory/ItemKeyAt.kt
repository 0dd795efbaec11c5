/*
 * Resolves an index to the item at that position, then applies the key function; out-of-range
 * indexes throw.
 */
package com.zennenor.shopmanager.ui.inventory

class ItemKeyAt(
    private val key: Function1<BatchStockItem, Any?>,
    private val items: List<BatchStockItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
