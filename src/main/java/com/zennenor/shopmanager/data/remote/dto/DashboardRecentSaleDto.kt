/*
 * One recent transaction of the dashboard payload; amount and profit arrive as decimal strings.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DashboardRecentSaleDto(
    @SerializedName("transaction_id") val transactionId: Int,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("description") val description: String,
    @SerializedName("date") val date: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("profit") val profit: String
)
