/*
 * Renders one row of a batch stock list from its index. It reads the item and the state's
 * currency, builds handlers that tag each edit with the item's product id, and passes them to
 * BatchStockItemCard. The list, state and callbacks are fixed at construction, so changing them
 * requires a new instance.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.math.BigDecimal

class BatchStockItemContent(
    private val items: List<BatchStockItem>,
    private val state: BatchStockInUiState,
    private val onQuantityChange: (Int, Int) -> Unit,
    private val onUnitCostChange: (Int, BigDecimal) -> Unit,
    private val onSellingPriceChange: (Int, BigDecimal) -> Unit,
    private val onRemoveProduct: (Int) -> Unit
) {
    @Composable
    public operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        val currency = state.currency
        // Remember is keyed on both the callback and the item. The same handler object is reused
        // across recompositions and rebuilt only when either key changes, so the card does not get
        // a new function each pass. The other three handlers below follow the same rule.
        val quantityChange = remember(onQuantityChange, item) {
            QuantityChangeAction(onQuantityChange, item)
        }
        val unitCostChange = remember(onUnitCostChange, item) {
            UnitCostChangeAction(onUnitCostChange, item)
        }
        val sellingPriceChange = remember(onSellingPriceChange, item) {
            SellingPriceChangeAction(onSellingPriceChange, item)
        }
        val removeProduct = remember(onRemoveProduct, item) {
            RemoveProductAction(onRemoveProduct, item)
        }
        BatchStockItemCard(
            item = item,
            currency = currency,
            onQuantityChange = quantityChange,
            onUnitCostChange = unitCostChange,
            onSellingPriceChange = sellingPriceChange,
            onRemove = removeProduct
        )
    }
}
