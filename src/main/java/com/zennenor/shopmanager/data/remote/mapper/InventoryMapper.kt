/*
 * Builds the domain Inventory from the inventory API's summary, filter options and product list.
 * Two response shapes yield the same Inventory: the bare data object, and the list response that
 * wraps it in data. Every numeric string is parsed by toDecimal, so a bad value becomes zero
 * instead of failing the mapping. Category and stock filter options are copied field by field, and
 * each product is converted by the product mapper.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.InventoryFiltersDto
import com.zennenor.shopmanager.data.remote.dto.InventoryResponseDataDto
import com.zennenor.shopmanager.data.remote.dto.InventorySummaryDto
import com.zennenor.shopmanager.data.remote.dto.ProductInventoryDto
import com.zennenor.shopmanager.data.remote.dto.ProductInventoryListResponseDto
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.model.InventoryCategoryFilter
import com.zennenor.shopmanager.domain.model.InventoryFilters
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.model.InventoryProductCategory
import com.zennenor.shopmanager.domain.model.InventoryStockFilter
import com.zennenor.shopmanager.domain.model.InventoryStockStatus
import com.zennenor.shopmanager.domain.model.InventorySummary
import java.math.BigDecimal

/**
 * Maps the summary and filters inline rather than through the summary and filter mappers below,
 * producing the same values they would.
 */
fun InventoryResponseDataDto.toDomain(): Inventory {
    return Inventory(
        summary = InventorySummary(
            totalCostValuation = summary.totalCostValuation.toDecimal(),
            totalRetailPotential = summary.totalRetailPotential.toDecimal()
        ),
        filters = InventoryFilters(
            categories = filters.categories.map { category ->
                InventoryCategoryFilter(
                    id = category.id,
                    label = category.label,
                    productCount = category.productCount
                )
            },
            stock = filters.stock.map { stock ->
                InventoryStockFilter(
                    key = stock.key,
                    label = stock.label,
                    count = stock.count
                )
            }
        ),
        products = products.map { it.toDomain() }
    )
}

/**
 * A missing or non-numeric threshold falls back to 5.00, so null or "n/a" both give 5.00, while
 * "0" stays 0. Stock status text is resolved through InventoryStockStatus.fromApi, and imageUrl is
 * always left null.
 */
fun ProductInventoryDto.toDomain(): InventoryProduct {
    return InventoryProduct(
        id = id,
        label = label,
        sku = sku,
        code = code,
        inventory = inventory.toDecimal(),
        inventoryUnit = inventoryUnit,
        // Threshold of 5 when the API sends none
        lowStockThreshold = lowStockThreshold.toNullableDecimal() ?: BigDecimal("5.00"),
        unitPrice = unitPrice.toDecimal(),
        costPrice = costPrice.toDecimal(),
        stockCost = stockCost.toDecimal(),
        potentialRevenue = potentialRevenue.toDecimal(),
        potentialGrossProfit = potentialGrossProfit.toDecimal(),
        grossMarginPercent = grossMarginPercent.toDecimal(),
        stockStatus = InventoryStockStatus.fromApi(stockStatus),
        filterBuckets = filterBuckets,
        category = InventoryProductCategory(
            id = category.id,
            label = category.label
        ),
        imageUrl = null
    )
}

/**
 * Unwraps the response's data object and reuses the summary, filter and product mappers.
 */
fun ProductInventoryListResponseDto.toDomain(): Inventory {
    return Inventory(
        summary = data.summary.toDomain(),
        filters = data.filters.toDomain(),
        products = data.products.map { it.toDomain() }
    )
}

fun InventoryFiltersDto.toDomain(): InventoryFilters {
    return InventoryFilters(
        categories = categories.map { category ->
            InventoryCategoryFilter(
                id = category.id,
                label = category.label,
                productCount = category.productCount
            )
        },
        stock = stock.map { stock ->
            InventoryStockFilter(
                key = stock.key,
                label = stock.label,
                count = stock.count
            )
        }
    )
}

fun InventorySummaryDto.toDomain(): InventorySummary {
    return InventorySummary(
        totalCostValuation = totalCostValuation.toDecimal(),
        totalRetailPotential = totalRetailPotential.toDecimal()
    )
}

/**
 * Returns zero for any string BigDecimal cannot parse, so "" or "abc" give 0, while "1250.00"
 * keeps its scale.
 */
private fun String.toDecimal(): BigDecimal {
    return toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/**
 * Unlike toDecimal, keeps null for absent or unparseable input, so the caller can choose its own
 * default.
 */
private fun String?.toNullableDecimal(): BigDecimal? {
    return this?.toBigDecimalOrNull()
}
