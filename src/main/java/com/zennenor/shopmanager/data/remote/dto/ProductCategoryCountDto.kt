/*
 * A category id and label, with Gson mapping the JSON key product_count to productCount.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProductCategoryCountDto(
    @SerializedName("id") val id: Int,
    @SerializedName("label") val label: String,
    @SerializedName("product_count") val productCount: Int
)
