/*
 * Renders one product row of a lazy list: invoke takes the product at the given index and the
 * business currency. It hands ProductCard two remembered action objects that bind that product to
 * the stock and click callbacks.
 */
package com.zennenor.shopmanager.ui.products

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Product

internal class ProductsCatalogItemContent(
    private val items: List<Product>,
    private val business: Business,
    private val onAdjustStock: (Product) -> Unit,
    private val onProductClick: (Product) -> Unit,
    private val onEditProduct: (Product) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val product = items[index]

        // Each action is remembered on both its callback and the product, so a new object is built
        // only when either changes. The edit callback is passed through as it is.
        ProductCard(
            product = product,
            currency = business.currency,
            onAdjustStock = remember(onAdjustStock, product) { ProductsCatalogAdjustStockAction(onAdjustStock, product) },
            onClick = remember(onProductClick, product) { ProductsCatalogProductClickAction(onProductClick, product) },
            onEdit = onEditProduct
        )
    }
}
