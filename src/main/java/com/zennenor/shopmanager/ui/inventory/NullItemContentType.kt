/*
 * Stateless singleton function that ignores its argument, so every item yields the same result.
 */
package com.zennenor.shopmanager.ui.inventory

/** Maps any list item to null. */
object NullItemContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
