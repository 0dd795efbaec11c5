/*
 * Stateless singleton that ignores its argument, giving every product the same result.
 */
package com.zennenor.shopmanager.ui.inventory

/** Maps any list item to null. */
object NullProductContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
