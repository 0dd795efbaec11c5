/*
 * Describes one line of a sale request: a product id, plus a quantity and a price sent as strings.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The unitPrice property is written under the JSON key selling_price, not unit_price.
 */
data class CreateSaleLineRequestDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("selling_price") val unitPrice: String
)
