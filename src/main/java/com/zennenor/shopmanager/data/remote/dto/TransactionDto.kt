/*
 * Holds one transaction as Gson reads it from the API: its payment, customer and date, the amount
 * as a string, and the sale lines it groups.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TransactionDto(
    @SerializedName("id") val id: Int,
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("customer_id") val customerId: Int?,
    @SerializedName("date") val date: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("sales") val sales: List<SaleDto>
)
