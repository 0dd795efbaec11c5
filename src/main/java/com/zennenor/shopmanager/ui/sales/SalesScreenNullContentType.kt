/*
 * A content-type function that maps every item to null, whatever the item is.
 */
package com.zennenor.shopmanager.ui.sales

internal object SalesScreenNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
