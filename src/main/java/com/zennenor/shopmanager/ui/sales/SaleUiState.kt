/*
 * Holds the whole sale screen state as one immutable value, and works out its derived lists and
 * totals on every read rather than storing them. filteredProducts and categories both go through
 * productCategory, so the category choices and the category filter compare the same label.
 */
package com.zennenor.shopmanager.ui.sales

import com.zennenor.shopmanager.domain.model.InventoryProduct
import java.math.BigDecimal

data class SaleUiState(
    val mode: SaleMode = SaleMode.SINGLE,
    val isSearchMode: Boolean = false,
    val searchQuery: String = "",
    val selectedCategory: String? = null,
    val inStockOnly: Boolean = false,
    val catalogProducts: List<InventoryProduct> = emptyList(),
    val selectedProduct: InventoryProduct? = null,
    val sellingPrice: BigDecimal = BigDecimal.ZERO,
    val quantity: Int = 1,
    val basket: List<BasketItem> = emptyList(),
    val paymentMethod: PaymentMethod = PaymentMethod.CASH,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val lastAddedMessage: String? = null
) {
    /** Catalog products matching the query, category and stock filters; exact label matches first. */
    val filteredProducts: List<InventoryProduct>
        get() {
            // The trimmed query is used both for matching and for ranking exact label matches
            // first, so " milk " still ranks a product labelled "Milk" ahead of "Almond Milk". A
            // blank query matches every product.
            val q = searchQuery.trim()
            return catalogProducts.filter { p ->
                val matchesQuery = q.isBlank() ||
                        p.label.contains(q, ignoreCase = true) ||
                        (p.sku?.contains(q, ignoreCase = true) ?: false) ||
                        (p.code.orEmpty().contains(q, ignoreCase = true))

                val matchesCategory = selectedCategory == null ||
                        productCategory(p) == selectedCategory

                // With inStockOnly set, only inventory strictly above zero passes, so zero or
                // negative stock is hidden.
                val matchesStock = !inStockOnly || p.inventory > BigDecimal.ZERO

                matchesQuery && matchesCategory && matchesStock
            }.sortedWith(
                compareByDescending<InventoryProduct> { it.label.equals(q, ignoreCase = true) }
                    .thenBy { it.label }
            )
        }

    /**
     * Distinct, non-blank labels in alphabetical order, taken from the full catalog and not from
     * the filtered list.
     */
    val categories: List<String>
        get() = catalogProducts
            .map { productCategory(it) }
            .filter { it.isNotBlank() }
            .distinct()
            .sorted()

    val basketQuantity: Int
        get() = basket.sumOf { it.quantity }

    /**
     * Starts from zero, so an empty basket totals zero.
     */
    val basketTotal: BigDecimal
        get() = basket.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.subtotal) }
}

private fun productCategory(product: InventoryProduct): String {
    return product.category.label
}
