/*
 * Pairs a category's numeric id with the display label each product carries.
 */
package com.zennenor.shopmanager.domain.model

data class InventoryProductCategory(
    val id: Int,
    val label: String,
)
