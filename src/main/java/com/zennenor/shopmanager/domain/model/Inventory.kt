package com.zennenor.shopmanager.domain.model

/**
 * Top-level inventory payload domain model.
 */
data class Inventory(
    val summary: InventorySummary,
    val filters: InventoryFilters,
    val products: List<InventoryProduct>,
)
