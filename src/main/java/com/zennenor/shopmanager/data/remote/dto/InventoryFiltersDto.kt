/*
 * Lists inventory filter options, category counts and stock choices, as Gson reads them.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventoryFiltersDto(
    @SerializedName("categories") val categories: List<ProductCategoryCountDto>,
    @SerializedName("stock") val stock: List<InventoryStockFilterDto>
)
