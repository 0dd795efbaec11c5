/*
 * Gson serializes this expense creation body using the snake_case keys shown.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The amount is sent as a String, receiptImg defaults to null, and only billRef and receiptImg may
 * be null.
 */
data class CreateExpenseRequestDto(
    @SerializedName("date") val date: String,
    @SerializedName("detail") val detail: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("category") val category: String,
    @SerializedName("paid_from") val paidFrom: String,
    @SerializedName("paid_to") val paidTo: String,
    @SerializedName("bill_ref") val billRef: String?,
    @SerializedName("receipt_img") val receiptImg: String? = null,
    @SerializedName("paid_by") val paidBy: String
)
