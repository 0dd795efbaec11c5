package com.zennenor.shopmanager.domain.model

/**
 * Category filter.
 */
data class InventoryCategoryFilter(
    val id: Int,
    val label: String,
    val productCount: Int,
)
