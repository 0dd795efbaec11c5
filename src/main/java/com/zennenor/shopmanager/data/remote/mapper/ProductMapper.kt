/*
 * Converts product and product-category transfer objects into domain models, mapping the nested
 * category with its own mapper.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.ProductCategoryDto
import com.zennenor.shopmanager.data.remote.dto.ProductDto
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import java.math.BigDecimal

/**
 * Prices and inventory go straight through BigDecimal constructors with no zero fallback. A null
 * low-stock threshold stays null, and imageUrl is always null.
 */
fun ProductDto.toDomain(): Product = Product(
    id = id,
    businessId = businessId,
    categoryId = categoryId,
    category = category.toDomain(),
    code = code,
    sku = sku,
    label = label,
    costPrice = BigDecimal(costPrice),
    unitPrice = BigDecimal(unitPrice),
    inventory = BigDecimal(inventory),
    inventoryUnit = inventoryUnit,
    lowStockThreshold = lowStockThreshold?.let { BigDecimal(it) },
    imageUrl = null
)

fun ProductCategoryDto.toDomain(): ProductCategory = ProductCategory(
    id = id,
    label = label
)
