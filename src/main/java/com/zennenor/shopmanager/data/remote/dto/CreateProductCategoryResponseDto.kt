/*
 * Response to creating a product category, with the ProductCategoryDto under "data" plus a
 * message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateProductCategoryResponseDto(
    @SerializedName("data") val data: ProductCategoryDto,
    @SerializedName("message") val message: String
)
