/*
 * Holds the screen state for receiving several products as one stock-in batch: supplier details,
 * the product catalogue, the chosen lines and flags for loading, saving and errors. Every total,
 * the margin and the confirm check are computed from batchItems on each read, so a copied state
 * always reports figures for its own lines.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.User
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

data class BatchStockInUiState(
    val user: User,
    val business: Business,
    val currency: Currency,
    val supplierName: String = "",
    val invoiceNumber: String = "",
    val receivedDate: LocalDate = LocalDate.now(),
    val products: List<Product> = emptyList(),
    val batchItems: List<BatchStockItem> = emptyList(),
    val selectedPaymentMethod: BatchPaymentMethod = BatchPaymentMethod.CASH,
    val productSearchQuery: String = "",
    val showProductPicker: Boolean = false,
    val isLoadingProducts: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
) {
    // Products not yet in the batch that match the search query by label, SKU or code.
    val availableProducts: List<Product>
        get() {
            // A set of ids already in the batch, so those products drop out of the picker list.
            val usedProductIds = batchItems.map { it.product.id }.toSet()
            return products
                .filter { it.id !in usedProductIds }
                .filter { product ->
                    productSearchQuery.isBlank() ||
                        product.label.contains(productSearchQuery, ignoreCase = true) ||
                        product.sku?.contains(productSearchQuery, ignoreCase = true) == true ||
                        product.code?.contains(productSearchQuery, ignoreCase = true) == true
                }
        }

    val totalItems: Int
        get() = batchItems.size

    val totalUnits: Int
        get() = batchItems.sumOf { it.quantity }

    /**
     * Folding from zero makes an empty batch total 0 rather than failing; the two sums below work
     * the same way.
     */
    val totalInboundCost: BigDecimal
        get() = batchItems.fold(BigDecimal.ZERO) { acc, item -> acc + item.lineCost }

    val projectedRetailValue: BigDecimal
        get() = batchItems.fold(BigDecimal.ZERO) { acc, item -> acc + item.lineRetail }

    val projectedGrossProfit: BigDecimal
        get() = batchItems.fold(BigDecimal.ZERO) { acc, item -> acc + item.lineProfit }

    // Gross profit as a percentage of retail value.
    val averageMargin: BigDecimal
        get() = if (projectedRetailValue <= BigDecimal.ZERO) {
            // A zero or negative retail value returns 0 here instead of reaching the divide, which
            // would throw on zero.
            BigDecimal.ZERO
        } else {
            // Example: profit 25 over retail 100 gives 0.2500, then times 100 gives 25.0000, a
            // percent carried to two decimals.
            projectedGrossProfit
                .divide(projectedRetailValue, 4, RoundingMode.HALF_UP)
                .multiply(BigDecimal("100"))
        }

    /**
     * A batch needs at least one line, and every line needs a positive quantity; a unit cost of
     * zero is still accepted.
     */
    val canConfirm: Boolean
        get() = batchItems.isNotEmpty() && batchItems.all { it.quantity > 0 && it.unitCost >= BigDecimal.ZERO }
}
