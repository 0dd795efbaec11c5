/*
 * Holds one product's current stock count beside its reorder threshold, with an optional image.
 */
package com.zennenor.shopmanager.ui.dashboard

data class LowStockProduct(
    val id: Int,
    val name: String,
    val reorderPoint: Int,
    val currentStock: Int,
    val imageUrl: String? = null,
)
