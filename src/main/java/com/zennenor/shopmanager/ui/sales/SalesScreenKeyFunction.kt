/*
 * Adapts an item key function to take an index, applying it to the item at that position in items.
 */
package com.zennenor.shopmanager.ui.sales

internal class SalesScreenKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
