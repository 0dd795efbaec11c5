/*
 * Renders one sales search result: invoke takes the product at the given index. It hands
 * SaleSearchResultRow the currency and click and quick-add lambdas bound to that product.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.InventoryProduct

internal class SalesScreenSearchItemContent(
    private val items: List<InventoryProduct>,
    private val onSelectProduct: (InventoryProduct) -> Unit,
    private val onQuickAddProduct: (InventoryProduct) -> Unit,
    private val currency: Currency
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val product = items[index]

        SaleSearchResultRow(
            product = product,
            onClick = remember(onSelectProduct, product) { { onSelectProduct(product) } },
            onQuickAdd = remember(onQuickAddProduct, product) { { onQuickAddProduct(product) } },
            currency = currency
        )
    }
}
