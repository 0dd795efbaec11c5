/*
 * Holds the values entered for a new product and converts them into the create-product request,
 * with the business id supplied by the caller.
 */
package com.zennenor.shopmanager.ui.products

import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import java.math.BigDecimal

data class AddProductForm(
    val name: String,
    val sku: String,
    val barcode: String,
    val category: Int,
    val unitOfMeasure: String,
    val costPrice: BigDecimal,
    val sellingPrice: BigDecimal,
    val initialStock: Int,
    val lowStockAlert: Int,
    val preferredVendor: String?,
) {
    /**
     * Integer stock counts become BigDecimal (an alert level of 5 is sent as lowStockThreshold 5),
     * and category is sent as categoryId.
     */
    fun toCreateProductDto(businessId: Int) = CreateProductDto(
        businessId = businessId,
        categoryId = category,
        code = barcode,
        costPrice = costPrice,
        inventory = initialStock.toBigDecimal(),
        inventoryUnit = unitOfMeasure,
        label = name,
        sku = sku,
        unitPrice = sellingPrice,
        lowStockThreshold = lowStockAlert.toBigDecimal(),
    )
}
