/*
 * Product record with id, name and SKU; category and unit optional.
 */
package com.zennenor.shopmanager.data.remote.dto

data class ProfitProductDto(
    val id: Int,
    val name: String,
    val sku: String,
    val category: String? = null,
    val unit: String? = null
)
