/*
 * Response to creating an expense, with the ExpenseDto under "data" plus a message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateExpenseResponseDto(
    @SerializedName("data") val data: ExpenseDto,
    @SerializedName("message") val message: String
)
