/*
 * Holds the product form as raw text fields beside the loaded Product, and derives from them
 * whether there are unsaved edits, whether the prices parse, and the profit and markup figures.
 * The derived values are getters, so they are recomputed from the current strings on every read
 * rather than stored.
 */
package com.zennenor.shopmanager.ui.products.details

import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * UI state for Product Details screen.
 *
 * This state holds all UI-related data for the Product Details view.
 */
data class ProductDetailsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isDeleting: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val product: Product? = null,
    val categories: List<ProductCategory> = emptyList(),

    // Editable fields
    val label: String = "",
    val categoryId: Int? = null,
    val sku: String = "",
    val code: String = "",
    val inventoryUnit: String = "pcs",
    val costPrice: String = "",
    val unitPrice: String = "",
    val lowStockThreshold: String = "",

    // UI toggles
    val showDeleteConfirmation: Boolean = false
) {
    /**
     * Check if the product has changes that need to be saved.
     */
    val hasChanges: Boolean
        get() {
            // With no product loaded, nothing counts as changed. Null sku, code and threshold
            // compare as empty strings. Prices compare as exact text, so typing "10.0" against a
            // stored 10.00 (plain string "10.00") counts as a change.
            val originalProduct = product ?: return false
            return label != originalProduct.label ||
                    categoryId != originalProduct.categoryId ||
                    sku != (originalProduct.sku ?: "") ||
                    code != (originalProduct.code ?: "") ||
                    inventoryUnit != originalProduct.inventoryUnit ||
                    costPrice != originalProduct.costPrice.toPlainString() ||
                    unitPrice != originalProduct.unitPrice.toPlainString() ||
                    lowStockThreshold != (originalProduct.lowStockThreshold?.toPlainString() ?: "")
        }

    /**
     * Check if prices are valid.
     */
    val hasValidPrices: Boolean
        get() {
            // A blank or unparsable field makes the prices invalid, and so does a negative value.
            val cost = costPrice.toBigDecimalOrNull() ?: return false
            val price = unitPrice.toBigDecimalOrNull() ?: return false
            return cost >= BigDecimal.ZERO && price >= BigDecimal.ZERO
        }

    /**
     * Calculate the estimated profit based on current prices.
     * Returns null if prices are invalid.
     */
    val estimatedProfit: BigDecimal?
        get() {
            // Returns null when either field fails to parse. For example, cost "4.50" and price
            // "6" give 1.50.
            val cost = costPrice.toBigDecimalOrNull() ?: return null
            val price = unitPrice.toBigDecimalOrNull() ?: return null
            return price.subtract(cost)
        }

    /**
     * Calculate the markup percentage based on current prices.
     * Returns null if prices are invalid or cost is zero.
     */
    val estimatedMarkup: BigDecimal?
        get() {
            val cost = costPrice.toBigDecimalOrNull() ?: return null
            val profit = estimatedProfit ?: return null
            // A zero or negative cost yields null, which avoids dividing by zero.
            if (cost <= BigDecimal.ZERO) return null
            // Markup is relative to cost, rounded to two places. For example, profit 1.50 on cost
            // 4.50 gives 150 / 4.50 = 33.333…, which becomes 33.33.
            return profit.multiply(BigDecimal("100")).divide(cost, 2, RoundingMode.HALF_UP)
        }
}
