/*
 * Index-based wrapper around an item content-type function, where items and results may both be
 * null.
 */
package com.zennenor.shopmanager.ui.sales

internal class SalesScreenContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
