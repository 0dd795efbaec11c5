/*
 * Wraps the expense list payload under the JSON key "data".
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExpenseListResponseDto(
    @SerializedName("data") val data: ExpenseListDataDto
)
