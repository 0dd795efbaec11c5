/*
 * Names product overlays; the stock and delete variants carry the id of the product they target.
 */
package com.zennenor.shopmanager.ui.products

sealed interface ProductOverlay {
    data object AddProduct : ProductOverlay
    data object Filters : ProductOverlay
    data class AdjustStock(val productId: Int) : ProductOverlay
    data class DeleteProduct(val productId: Int) : ProductOverlay
}
