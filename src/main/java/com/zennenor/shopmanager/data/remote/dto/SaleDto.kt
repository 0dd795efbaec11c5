/*
 * Holds one sale line as Gson reads it from the API, with @SerializedName binding each field to
 * its snake_case JSON key.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Quantity, prices, line total and cogs stay strings exactly as received, so any arithmetic needs
 * parsing first.
 */
data class SaleDto(
    @SerializedName("id") val id: Int,
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("transaction_id") val transactionId: Int,
    @SerializedName("date") val date: String,
    @SerializedName("year") val year: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("unit_price") val unitPrice: String,
    @SerializedName("cost_price") val costPrice: String,
    @SerializedName("line_total") val lineTotal: String,
    @SerializedName("cogs") val cogs: String
)
