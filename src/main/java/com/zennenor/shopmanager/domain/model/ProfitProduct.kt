/*
 * Immutable product reference; category and unit are nullable, the other fields are required.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitProduct(
    val id: Int,
    val name: String,
    val sku: String,
    val category: String?,
    val unit: String?
)
