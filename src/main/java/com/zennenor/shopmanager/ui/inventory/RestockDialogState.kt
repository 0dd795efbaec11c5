/*
 * Holds one nullable inventory product as immutable state that compares by value.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.domain.model.InventoryProduct

data class RestockDialogState(
    val product: InventoryProduct?
)
