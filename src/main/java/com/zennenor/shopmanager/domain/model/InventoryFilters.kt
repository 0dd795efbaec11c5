package com.zennenor.shopmanager.domain.model

/**
 * Catalogue filters.
 */
data class InventoryFilters(
    val categories: List<InventoryCategoryFilter>,
    val stock: List<InventoryStockFilter>,
)
