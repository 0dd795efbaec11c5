/*
 * Describes one stock filter option: a key, a display label and a count.
 */
package com.zennenor.shopmanager.domain.model

data class InventoryStockFilter(
    val key: String,
    val label: String,
    val count: Int,
)
