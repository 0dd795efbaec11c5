/*
 * Holds one expense record as Gson reads it from JSON, each property bound to its snake_case key
 * by its SerializedName annotation.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpenseDto(
    @SerializedName("id") val id: Int,
    @SerializedName("amount") val amount: String,
    @SerializedName("bill_ref") val billRef: String?,
    @SerializedName("category") val category: String,
    @SerializedName("date") val date: String,
    @SerializedName("detail") val detail: String,
    @SerializedName("paid_by") val paidBy: String,
    @SerializedName("paid_from") val paidFrom: String,
    @SerializedName("paid_to") val paidTo: String,
    @SerializedName("receipt_img") val receiptImg: String?
)
