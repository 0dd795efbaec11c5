/*
 * Renders one picker row from its index. It flags products whose id is in the selected set and
 * wires a click handler that ignores those products.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zennenor.shopmanager.domain.model.Product

class ProductPickerItemContent(
    private val items: List<Product>,
    private val selectedProductIds: Set<Int>,
    private val onProductSelected: (Product) -> Unit
) {
    @Composable
    public operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val product = items[index]
        val alreadyAdded = selectedProductIds.contains(product.id)
        // Keying on alreadyAdded gives a row whose selection status differs a fresh handler,
        // rather than one built with a stale flag.
        val select = remember(alreadyAdded, onProductSelected, product) {
            ProductSelectAction(alreadyAdded, onProductSelected, product)
        }
        ProductPickerItem(product = product, alreadyAdded = alreadyAdded, onClick = select)
    }
}
