/*
 * Identifier and display label for a product category.
 */
package com.zennenor.shopmanager.domain.model

data class ProductCategory(
    val id: Int,
    val label: String,
)
