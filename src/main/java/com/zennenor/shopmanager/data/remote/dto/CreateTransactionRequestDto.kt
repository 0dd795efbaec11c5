/*
 * Gson request body for creating a transaction with its sale lines.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Sales are written under the JSON key items.
 */
data class CreateTransactionRequestDto(
    @SerializedName("customer_id") val customerId: Int?,
    @SerializedName("date") val date: String,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("items") val sales: List<CreateSaleLineRequestDto>
)
