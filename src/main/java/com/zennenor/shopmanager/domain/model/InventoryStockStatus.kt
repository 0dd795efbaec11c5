/*
 * Converts status strings to enum values; fromApi trims and lowercases its input, so " Low_Stock "
 * maps to LOW_STOCK, while null or unknown text gives UNKNOWN.
 */
package com.zennenor.shopmanager.domain.model

enum class InventoryStockStatus {
    AVAILABLE,
    LOW_STOCK,
    OUT_OF_STOCK,
    UNKNOWN,
    ;

    companion object {
        fun fromApi(value: String?): InventoryStockStatus = when (value?.trim()?.lowercase()) {
            "available" -> AVAILABLE
            "low_stock" -> LOW_STOCK
            "out_of_stock" -> OUT_OF_STOCK
            else -> UNKNOWN
        }
    }
}
