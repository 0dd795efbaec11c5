/*
 * Gson wrapper that holds a category list under data, plus a message string.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListProductCategoriesResponseDto(
    @SerializedName("data") val data: List<ProductCategoryDto>,
    @SerializedName("message") val message: String
)
