/*
 * Holds the created sale lines and their single transaction, which come back together after a sale
 * is created.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateSaleDataDto(
    @SerializedName("sales") val sales: List<SaleDto>,
    @SerializedName("transaction") val transaction: TransactionDto
)
