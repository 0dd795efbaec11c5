/*
 * A flat product record with its stock count and its cost and selling prices held as Double.
 */
package com.zennenor.shopmanager.ui.sales

data class SaleProduct(
    val id: Int,
    val name: String,
    val sku: String,
    val barcode: String?,
    val imageUrl: String?,
    val stock: Int,
    val costPrice: Double,
    val sellingPrice: Double,
    val category: String = ""
)
