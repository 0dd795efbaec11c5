/*
 * Holds the inventory screen's state as an immutable snapshot and derives the visible product
 * list, summary totals and counts from it. Every derived value is a getter, so it is recomputed
 * from the current fields on each read. A copy with a changed search, filter or category therefore
 * changes filteredProducts at once. Cost and retail totals come from the inventory summary, while
 * counts run over the full product list, ignoring filters.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.data.remote.dto.InventoryFiltersDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.model.User
import java.math.BigDecimal
import java.math.RoundingMode

data class InventoryUiState(
    val user: User,
    val business: Business,
    val currency: Currency,
    val inventory: Inventory,
    val filters: InventoryFiltersDto = InventoryFiltersDto(
        categories = emptyList(),
        stock = emptyList()
    ),
    val searchQuery: String = "",
    val selectedFilter: InventoryFilter = InventoryFilter.ALL,
    val selectedCategoryId: Int? = null,
    val restockDialog: RestockDialogState? = null,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null
) {
    val products: List<InventoryProduct> get() = inventory.products

    /**
     * A product is kept only if it passes all three tests. The search trims the query and matches
     * it without regard to case against the label, sku, code or category label, and a null sku or
     * code never matches. For example, the query " soap " matches the label "Bar Soap".
     */
    val filteredProducts: List<InventoryProduct> get() = inventory.products.filter { product ->
        val matchesSearch = searchQuery.isBlank() ||
            product.label.contains(searchQuery.trim(), ignoreCase = true) ||
            product.sku?.contains(searchQuery.trim(), ignoreCase = true) == true ||
            product.code?.contains(searchQuery.trim(), ignoreCase = true) == true ||
            product.category.label.contains(searchQuery.trim(), ignoreCase = true)

        val matchesFilter = when (selectedFilter) {
            InventoryFilter.ALL -> true
            InventoryFilter.LOW_STOCK -> product.isLowStock
            InventoryFilter.OUT_OF_STOCK -> product.isOutOfStock
        }

        // A null category id applies no category restriction.
        val matchesCategory = selectedCategoryId == null || product.category.id == selectedCategoryId

        matchesSearch && matchesFilter && matchesCategory
    }

    val totalProducts: Int get() = inventory.products.size

    val totalCost: BigDecimal get() = inventory.summary.totalCostValuation

    val totalRetail: BigDecimal get() = inventory.summary.totalRetailPotential

    /**
     * For example, a retail value of 250.00 minus a cost of 200.00 gives 50.00.
     */
    val potentialProfit: BigDecimal get() = totalRetail.subtract(totalCost)

    // Zero cost (e.g. an empty inventory) yields zero instead of a division by zero
    val profitPercentage: BigDecimal
        get() = if (totalCost.signum() == 0) BigDecimal.ZERO else potentialProfit.multiply(BigDecimal("100")).divide(
            /* divisor = */ totalCost,
            /* scale = */ 2,
            /* roundingMode = */ RoundingMode.HALF_EVEN
        )

    val lowStockCount: Int get() = inventory.products.count { it.isLowStock }

    val outOfStockCount: Int get() = inventory.products.count { it.isOutOfStock }

    /**
     * This matches substrings of the category label without regard to case, so a label such as
     * "Personal Household" counts toward both groups.
     */
    val personalCount: Int
        get() = products.count { product ->
            product.category.label.contains("personal", ignoreCase = true)
        }

    val householdCount: Int
        get() = products.count { product ->
            product.category.label.contains("household", ignoreCase = true)
        }

    val pantryCount: Int
        get() = products.count { product ->
            product.category.label.contains("pantry", ignoreCase = true)
        }

    val hasProducts: Boolean get() = products.isNotEmpty()

    /**
     * This is true when any of the three criteria used by filteredProducts differs from its
     * default.
     */
    val hasActiveFilters: Boolean
        get() = searchQuery.isNotBlank() ||
            selectedFilter != InventoryFilter.ALL ||
            selectedCategoryId != null

    /**
     * The whole filter runs again on every read.
     */
    val displayedProductCount: Int get() = filteredProducts.size
}
