/*
 * Wraps the list of transactions found under the JSON key data.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TransactionListResponseDto(
    @SerializedName("data") val data: List<TransactionDto>
)
